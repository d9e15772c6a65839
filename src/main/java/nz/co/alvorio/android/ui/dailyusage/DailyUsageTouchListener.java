/*
 * Passes every touch on a view to a DailyUsageGestureListener and always reports it as consumed.
 */
package nz.co.alvorio.android.ui.dailyusage;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.widget.DailyUsageGestureListener;

import nz.co.alvorio.android.presenter.EmptyCallback;

public final class DailyUsageTouchListener implements View.OnTouchListener {

    public DailyUsageTouchListener(FragmentActivity activity, EmptyCallback presenter) {
        this.touchHelper = new DailyUsageGestureListener(activity, new TouchHelperCallback(this));
        this.presenter = presenter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        this.touchHelper.onTouch(v, e);
        // Returning true whatever the gesture helper did keeps the view receiving the rest of the
        // gesture, including later move and up events.
        return true;
    }

    public final String tag = DailyUsageTouchListener.class.getSimpleName();
    public final DailyUsageGestureListener touchHelper;
    public final EmptyCallback presenter;
}
