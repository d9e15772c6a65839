/*
 * An LruCache holding ImageRequests.CachedImage values under string keys, with its capacity set by
 * maxSize and measured through sizeOf.
 */
package app.image;

import android.util.LruCache;

public final class ImageCache extends LruCache {
    @Override
    public final int sizeOf(Object key, Object value) {
        String keyString = (String) key;
        ImageRequests.CachedImage cachedImage = (ImageRequests.CachedImage) value;
        throw null;
    }

    public ImageCache(int maxSize) {
        super(maxSize);
    }
}
