/*
 * Decodes GIF bytes from a ByteBuffer into an animated drawable resource. handles accepts a buffer
 * only when animation is not disabled in the options and the header parsers report a GIF. decode
 * borrows a header parser from a pool shared by every instance and points it at a read-only view
 * of the buffer. decodeFrames then parses the header, picks a bitmap config and sample size,
 * decodes the first frame and wraps a frame loader in the drawable. The parser goes back to the
 * pool afterwards, even on failure.
 */
package gif.decode;

import engine.Resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

import bitmap.ArrayPool;
import bitmap.BitmapPool;
import gifdecoder.GifHeader;
import gifdecoder.GifHeaderParser;
import gifdecoder.StandardGifDecoder;
import load.Options;
import load.ResourceDecoder;
import resource.UnitTransformation;
import util.LogTime;
import util.Util;

public final class GifResourceDecoder implements ResourceDecoder {
    public static final ParserFactory parserFactory = new ParserFactory();
    /**
     * One static pool backs every decoder instance, so parsers are shared across callers and all
     * access to it locks the pool object.
     */
    public static final DecoderPool bufferPool = new DecoderPool();
    public final Context context;
    /**
     * Header parsers passed to ImageHeaderParserUtils.getType to detect the image type.
     */
    public final ArrayList parsers;
    public final ParserFactory factory;
    public final GifBitmapProvider bitmapProvider;
    public final DecoderPool decoderPool;

    public static final class ParserFactory {
    }

    public static final class DecoderPool {
        public final ArrayDeque pool;

        public DecoderPool() {
            char[] array = Util.a_5;
            this.pool = new ArrayDeque(0);
        }

        /**
         * Dropping the buffer and header before pooling keeps idle parsers from holding GIF data;
         * the method locks the same monitor decode uses when polling.
         */
        public final synchronized void release(GifHeaderParser decoder) {
            decoder.rawData = null;
            decoder.header = null;
            this.pool.offer(decoder);
        }
    }

    public GifResourceDecoder(Context context, ArrayList list, BitmapPool bitmapPool, ArrayPool arrayPool) {
        ParserFactory parserFactory = GifResourceDecoder.parserFactory;
        this.context = context.getApplicationContext();
        this.parsers = list;
        this.factory = parserFactory;
        this.bitmapProvider = new GifBitmapProvider(bitmapPool, arrayPool);
        this.decoderPool = bufferPool;
    }


    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        boolean result;
        ByteBuffer buffer = (ByteBuffer) source;
        Boolean bool = options.get(GifOptions.DISABLE_ANIMATION);
        // With animation disabled, this decoder declines every source regardless of its content.
        if (bool.booleanValue()) {
            result = false;
        } else {
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(this.parsers, buffer);
            result = type == ImageHeaderParser.ImageType.GIF;
        }
        return result;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        GifHeaderParser parser;
        ByteBuffer buffer = (ByteBuffer) source;
        DecoderPool decoderPool = this.decoderPool;
        // Polling and resetting happen under the pool lock; a new parser is made only when the
        // pool is empty.
        synchronized (decoderPool) {
            GifHeaderParser parser2 = (GifHeaderParser) decoderPool.pool.poll();
            if (parser2 == null) {
                parser = new GifHeaderParser();
            } else {
                parser = parser2;
            }
            parser.rawData = null;
            // A reused parser may still hold state from an earlier GIF, so its block, header and
            // block size are reset before use.
            Arrays.fill(parser.block, (byte) 0);
            parser.header = new GifHeader();
            parser.blockSize = 0;
            // GIF stores multi-byte fields little-endian, so the parser's view is rewound to the
            // start regardless of the caller's position and then set to that byte order.
            parser.rawData = buffer.asReadOnlyBuffer();
            ((Buffer) parser.rawData).position(0);
            parser.rawData.order(ByteOrder.LITTLE_ENDIAN);
        }
        try {
            return decodeFrames(buffer, width, height, parser, options);
        } finally {
            // The release is in finally, so the parser returns to the pool even when decoding
            // throws.
            this.decoderPool.release(parser);
        }
    }

    public final GifDrawableResource decodeFrames(ByteBuffer byteBuffer, int width, int height, GifHeaderParser parser, Options options) {
        int timing = LogTime.a;
        SystemClock.elapsedRealtimeNanos();
        try {
            GifHeader header = parser.parseHeader();
            // A header with no frames or a nonzero status yields null, meaning no resource is
            // produced.
            if (header.frameCount <= 0 || header.status != 0) {
                return null;
            }
            Bitmap.Config config;
            // PREFER_RGB_565 selects the 16-bit config; any other value uses ARGB_8888.
            if (((DecodeFormat) options.get(GifOptions.DECODE_FORMAT)) == DecodeFormat.PREFER_RGB_565) {
                config = Bitmap.Config.RGB_565;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }
            // The sample size is the largest power of two not above the smaller integer downscale
            // ratio, and never below 1. A 400x300 GIF for a 100x100 target gives ratios 4 and 3,
            // so the minimum is 3 and the sample size is 2. A target larger than the GIF gives 0,
            // which then becomes 1.
            int min = Math.min(header.height / height, header.width / width);
            if (min == 0) {
                min = 0;
            } else {
                min = Integer.highestOneBit(min);
            }
            int max = Math.max(1, min);
            ParserFactory factory = this.factory;
            GifBitmapProvider provider = this.bitmapProvider;
            factory.getClass();
            // The frame decoder reads the caller's original buffer, not the parser's read-only
            // view.
            StandardGifDecoder gifDecoder = new StandardGifDecoder(provider, header, byteBuffer, max);
            gifDecoder.setDefaultBitmapConfig(config);
            // advance moves to the first frame before getNextFrame renders it; if no bitmap comes
            // back, decoding returns null.
            gifDecoder.advance();
            Bitmap firstFrame = gifDecoder.getNextFrame();
            if (firstFrame == null) {
                return null;
            }
            UnitTransformation unitTransformation = UnitTransformation.TRANSFORMATION;
            Glide glide = Glide.get(this.context);
            // The first frame and the requested size go to the frame loader, which the drawable's
            // state holds and the encoder later reads.
            GifFrameLoader frameLoader = new GifFrameLoader(glide, gifDecoder, width, height, unitTransformation, firstFrame);
            return new GifDrawableResource(new GifDrawable(new GifDrawable.GifState(frameLoader)));
        } finally {
            if (Log.isLoggable("BufferGifDecoder", 2)) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }
}
