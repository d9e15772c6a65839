/*
 * Bundles the bitmap pool and the array pool that a GIF decoder uses as its bitmap provider.
 */
package gif.decode;

import bitmap.ArrayPool;
import bitmap.BitmapPool;
import gifdecoder.GifDecoder;

public final class GifBitmapProvider implements GifDecoder.BitmapProvider {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public GifBitmapProvider(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

}
