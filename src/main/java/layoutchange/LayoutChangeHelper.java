/*
 * Gives a view the old-and-new-bounds callback: the view calls onLayout, which reports a change
 * and then stores the new bounds as the old ones for the next call.
 */
package layoutchange;

import android.view.View;

/**
 * Passes a view's layout changes to a listener, with the bounds of the previous layout.
 */
public final class LayoutChangeHelper {
    public final View view;
    public LayoutChangeListener listener;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public LayoutChangeHelper(View view) {
        this.view = view;
    }

    public void setLayoutChangedListener(LayoutChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the view's onLayout; only a layout that changed the bounds is passed on.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed && listener != null) {
            listener.onLayoutChange(view, left, top, right, bottom, this.left, this.top, this.right, this.bottom);
        }
        // Stored even when nothing is reported, so the old bounds always come from the previous
        // layout; before any layout they are zero.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
