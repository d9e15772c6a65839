/*
 * Encodes a decoded GIF resource with the source encode strategy, writing the raw GIF bytes held
 * by its frame decoder straight to a file. A separate static helper turns DateFormat style
 * constants into a US-locale SimpleDateFormat; encode does not use it.
 */
package gif.decode;

import engine.Resource;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import load.Options;
import load.ResourceEncoder;
import util.ByteBufferUtil;

public final class GifFileEncoder implements ResourceEncoder {
    /**
     * Joins the date and time patterns with a space; for example, a MEDIUM date with a SHORT time
     * gives "MMM d, yyyy h:mm a". FULL and LONG time share one pattern with a zone, and any other
     * style throws IllegalArgumentException.
     */
    public static SimpleDateFormat createDateFormat(int dateStyle, int timeStyle) {
        String dateFormat;
        String timeFormat;

        switch (dateStyle) {
            case DateFormat.FULL: {
                dateFormat = "EEEE, MMMM d, yyyy";
                break;
            }
            case DateFormat.LONG: {
                dateFormat = "MMMM d, yyyy";
                break;
            }
            case DateFormat.MEDIUM: {
                dateFormat = "MMM d, yyyy";
                break;
            }
            case DateFormat.SHORT: {
                dateFormat = "M/d/yy";
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
            }
        }

        switch (timeStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG: {
                timeFormat = "h:mm:ss a z";
                break;
            }
            case DateFormat.MEDIUM: {
                timeFormat = "h:mm:ss a";
                break;
            }
            case DateFormat.SHORT: {
                timeFormat = "h:mm a";
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
            }
        }

        String s = dateFormat + " " + timeFormat;
        return new SimpleDateFormat(s, Locale.US);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a Resource holding a GifDrawable, or these casts throw ClassCastException.
        GifDrawable drawable = (GifDrawable) ((Resource) data).get();
        GifFrameLoader frameLoader = drawable.state.frameLoader;
        boolean written;
        try {
            // The read-only view has its own position, so writing it out leaves the decoder's
            // buffer position unmoved; an IOException becomes a false return instead of
            // propagating.
            ByteBufferUtil.toFile(frameLoader.gifDecoder.rawData.asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException ignored) {
            written = false;
        }
        return written;
    }
}
