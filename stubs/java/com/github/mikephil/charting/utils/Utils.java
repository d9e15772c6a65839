/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        // The system density is used; the library needs Utils.init and otherwise returns dp
        // unchanged.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Height in pixels of the given text drawn with the paint. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
