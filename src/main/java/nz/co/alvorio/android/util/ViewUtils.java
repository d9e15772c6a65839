/*
 * Holds a view helper that ties an image's enabled state to how opaque it is drawn.
 */
package nz.co.alvorio.android.util;

import android.widget.ImageView;

/**
 * Small helpers for views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Enables or disables an image, greying it out (half transparent) while disabled; a null
     * image is ignored.
     */
    public static void setImageEnabled(boolean enabled, ImageView image) {
        if (image == null) {
            return;
        }
        image.setEnabled(enabled);
        // Image alpha runs from 0 to 255, so 128 draws the image at about half opacity.
        image.setImageAlpha(enabled ? 255 : 128);
    }
}
