package app.ui.widget;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import nz.co.alvorio.android.presenter.DailyUsagePresenter;
import nz.co.alvorio.android.ui.dailyusage.TouchHelperCallback;

/**
 * Registers horizontal swipes for analytics; it takes no other action.
 */
public final class DailyUsageGestureListener extends GestureDetector.SimpleOnGestureListener
    implements View.OnTouchListener {


    public final GestureDetector gestureDetector;
    public final int minFlingVelocity;
    public final TouchHelperCallback callback;

    public DailyUsageGestureListener(Activity activity, TouchHelperCallback callback) {

        this.minFlingVelocity = ViewConfiguration.get(activity).getScaledMinimumFlingVelocity();
        this.gestureDetector = new GestureDetector(activity, this);
        this.callback = callback;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

        // swipe up moving up, the Y values are higher at the start, lower at the end (the Y axis is 0 at the top of the screen).
        // swipe left, moves left, so the X value is lower at the end
        // swipe right,  moves right,  X values are higher at the end

        boolean supported = false;
        // Errors in handling a fling are printed and swallowed, and the gesture then counts as not
        // handled.
        try {

            // The start event can be null, so the fling is ignored then.
            if ((event1 != null) && (event2 != null)) {

                float dY = event2.getY() - event1.getY();
                float dX = event2.getX() - event1.getX();
                float modX = Math.abs(dX);
                float modY = Math.abs(dY);

                int minFlingVelocity = this.minFlingVelocity;
                TouchHelperCallback callback = this.callback;
                // Whichever axis moved further decides the direction; a tie counts as vertical.
                if (modX > modY) {

                    // swipe left / right

                    if (( Math.abs(dX) > 100) && ( Math.abs(velocityX) > minFlingVelocity )) {
                        if (dX > 0) {
                            ((DailyUsagePresenter) callback.owner.presenter).analytics.onMessage("Swiped right on Half Hourly Reading");
                        } else {
                            ((DailyUsagePresenter) callback.owner.presenter).analytics.onMessage("Swiped left on Half Hourly Reading");
                        }
                        supported = true;
                    }

                } else {

                    // swipe up / down is not handled

                }

            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return supported;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true on down is needed or the detector never reports flings.
        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public static class Holder {}

    /** Base of what a gesture listener is handed back to reach the touch listener that made it. */
    public static class Marker {}
}
