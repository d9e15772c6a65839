/*
 * View helpers: snapshot a view's padding into a PaddingState and apply it back later, and set
 * several views to visible or gone in one call.
 */
package nz.co.alvorio.android.util;

import android.view.View;

public final class ViewPaddingUtils {
    public static final int NO_PADDING = 0;

    public static PaddingState savePadding(View view) {
        PaddingState state = new PaddingState();
        state.left = view.getPaddingLeft();
        state.right = view.getPaddingRight();
        state.top = view.getPaddingTop();
        state.bottom = view.getPaddingBottom();
        return state;
    }

    public static void restorePadding(View view, PaddingState state) {
        // setPadding takes left, top, right, bottom, which differs from the field order in
        // PaddingState.
        view.setPadding(state.left, state.top, state.right, state.bottom);
    }

    public static void setVisibilityAll(boolean isVisible, View... views) {
        for (View view : views) {
            // Null entries are skipped, and false means GONE rather than INVISIBLE, so hidden
            // views free their layout space.
            if (view != null) view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static final class PaddingState {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }
}
