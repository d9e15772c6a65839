/*
 * Static helpers only; the private constructor prevents instances.
 */
package nz.co.alvorio.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Helpers for the icons drawn beside a text view's text.
 */
public final class CompoundDrawableUtils {

    private CompoundDrawableUtils() {
    }

    /**
     * Tints the text view's icons in its text colour, so an icon matches the text it marks.
     */
    public static void contactsListener(Context context, TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other users of the same drawable; wrap lets DrawableCompat tint on older
                // platforms.
                drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTint(drawables[i], textView.getCurrentTextColor());
            }
        }
        // The four slots go back in the order they were read (left, top, right, bottom), empty
        // slots stay empty, and each bound resets to its icon's intrinsic size. The colour is read
        // once, so a later change of text colour needs another call.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
