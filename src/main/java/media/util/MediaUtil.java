/*
 * Static helpers that attach a MediaDataSource to a MediaMetadataRetriever and call lseek, dup and
 * close on file descriptors through android.system.Os. It also converts bytes to a hex string and
 * an int or long array to long[].
 */
package media.util;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class MediaUtil {

    public static final class MediaRetrieverHelper {
        public static void attachDataSource(MediaMetadataRetriever retriever, MediaDataSource source) {
            retriever.setDataSource(source);
        }
    }

    public static final class FileDescriptorOs {
        /**
         * Returns the resulting file offset; failures surface as ErrnoException.
         */
        public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }

        public static FileDescriptor dup(FileDescriptor fd) throws ErrnoException {
            return Os.dup(fd);
        }

        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for ( int j = 0; j < bytes.length; j++ ) {
            // %02x on a Byte prints its unsigned 8-bit value, so {10, -1} becomes "0aff".
            builder.append(String.format("%02x", Byte.valueOf(bytes[j])));
        }
        return builder.toString();
    }

    /**
     * An int[] is widened into a new long array, and a long[] is returned as the same instance.
     * Any other value, including null, gives null.
     */
    public static long[] toLongArray(Serializable s) {
        if (s instanceof int[]) {
            int[] tmpInt = (int[])s;
            long[] index = new long[tmpInt.length];
            for (int i = 0; i < tmpInt.length; ++i) {
                index[i] = (long)tmpInt[i];
            }
            return index;
        } else if (s instanceof long[]) {
            return (long[])s;
        }
        return null;
    }


}
