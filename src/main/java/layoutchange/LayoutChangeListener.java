/*
 * Can be added with View.addOnLayoutChangeListener or passed to LayoutChangeHelper; either way the
 * base ignores all eight coordinates.
 */
package layoutchange;

import android.view.View;

/**
 * Told when a view's bounds change. This base does nothing; a subclass overrides onLayoutChange
 * to act on the new bounds.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
