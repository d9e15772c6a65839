/*
 * Reads sizes from the given context's resource display metrics.
 */
package nz.co.alvorio.android.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Display measurements.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The screen's width and height in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width goes in x and height in y, so a 1080 by 1920 portrait screen gives (1080, 1920).
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
