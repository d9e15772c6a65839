/*
 * A marker handed to DailyUsageGestureListener that only keeps a reference to the touch listener
 * owning it.
 */
package nz.co.alvorio.android.ui.dailyusage;

import app.ui.widget.DailyUsageGestureListener;

public final class TouchHelperCallback extends DailyUsageGestureListener.Marker {
    public final DailyUsageTouchListener owner;

    public TouchHelperCallback(final DailyUsageTouchListener owner) {
        this.owner = owner;
    }
}
