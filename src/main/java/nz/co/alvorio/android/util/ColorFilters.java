/*
 * Builds one shared greyscale colour filter when the class loads, from a colour matrix with
 * saturation set to zero.
 */
package nz.co.alvorio.android.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public final class ColorFilters {

    public static final ColorMatrixColorFilter greyscaleFilter;

    static
    {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        greyscaleFilter = new ColorMatrixColorFilter(cm);
    }
}
