/*
 * Static wrappers that forward straight to androidx ContextCompat, which chooses the right
 * platform call for the device's API level. The private constructors keep both classes from being
 * instantiated.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Colour, drawable and activity-start helpers that work on every supported API level.
 */
public final class ColorCompat {

    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        // options may be null; it is handed on unchanged.
        ContextCompat.startActivity(context, intent, options);
    }

    /**
     * Reads colours; the same as ColorCompat.getColor.
     */
    public static final class ColorReader {

        private ColorReader() {
        }

        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
