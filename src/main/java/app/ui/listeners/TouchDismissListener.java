/*
 * Swallows touches while the property list is open and closes the list when the finger lifts.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector;

/**
 * A touch outside the open property list closes it.
 */
public final class TouchDismissListener implements View.OnTouchListener {
    public final PropertySelector selector;

    public TouchDismissListener(PropertySelector selector) {
        this.selector = selector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!selector.open) {
            // Returning false while the list is closed lets the touch reach the views underneath.
            return false;
        }
        // Every event is consumed while the list is open, including the down, so this view keeps
        // receiving the gesture until the up that closes the list.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selector.close();
        }
        return true;
    }
}
