package nz.co.alvorio.android.ui.contactus;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that returns true for every event, so the view consumes every touch it
 * receives.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
