/*
 * Caches dimension pixel sizes by resource id in a static SparseIntArray that lasts as long as the
 * process; cache points to the same array.
 */
package nz.co.alvorio.android.util;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.HashMap;

public final class DimensionCache {
    public static final SparseIntArray dimensionCache;

    static {
        new HashMap<>();
        dimensionCache = new SparseIntArray();
        new SparseIntArray();
    }

    /** The same store, under the name other callers read. */
    public static final SparseIntArray cache = dimensionCache;

    public static final int getCachedDimensionPixelSize(Context context, int dimen) {
        SparseIntArray store = dimensionCache;
        int cached = store.get(dimen, 0);
        // 0 also means "not cached", so a dimension that resolves to 0 px is read again on every
        // call; entries are keyed by id alone, so a size read once is returned unchanged later.
        if (cached != 0) return cached;
        int sizePx = context.getResources().getDimensionPixelSize(dimen);
        store.put(dimen, sizePx);
        return sizePx;
    }
}
