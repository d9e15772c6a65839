/*
 * Builds a two-state drawable that shows one image when the view is selected and another in every
 * other state.
 */
package nz.co.alvorio.android.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import res.DrawableLoader;

public final class StateDrawables {
    public static StateListDrawable createSelectorDrawable(Context context, int defaultDrawable, int selectedDrawable)
    {
        StateListDrawable spinnerDrawable = new StateListDrawable();
        int[] selectedState = new int[] {
                android.R.attr.state_selected
        };
        spinnerDrawable.addState(selectedState, DrawableLoader.load(selectedDrawable, context.getTheme(), context.getResources()));
        // StateListDrawable uses the first state set that matches, so the empty set must come
        // last; added first, it would match every state and hide the selected image.
        int[] defaultState = new int[] {};
        spinnerDrawable.addState(defaultState, DrawableLoader.load(defaultDrawable, context.getTheme(), context.getResources()));
        return spinnerDrawable;
    }
}
