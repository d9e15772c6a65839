/*
 * Holds shared Android state-set arrays for matching against color state lists. It also has a
 * helper that returns the given ColorStateList, or a list that is transparent in every state when
 * given null, so callers always get a non-null list.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

public final class ColorStates {

    /**
     * A state set matches only when all of its listed states are present, so the two-state arrays
     * are stricter than the single-state ones.
     */
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] stateSelectedPressed = new int[]{android.R.attr.state_selected,android.R.attr.state_pressed};
    public static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    public static final int[] stateEnabledPressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static ColorStateList fixDefaultColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                // the pressed color is only inspected when the default color is transparent
                int defaultColor = colorStateList.getDefaultColor();
                if (Color.alpha(defaultColor) == 0) {
                    int pressedColor = colorStateList.getColorForState(stateEnabledPressed, Color.TRANSPARENT);
                    Color.alpha(pressedColor);
                }
            }
        } else {
            // The replacement is a single-color list, so every state resolves to transparent.
            colorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        return colorStateList;
    }
}
