/*
 * Holds the button, the analytics tracker and the expanded flag read and written by
 * ShowMoreLessClickListener. The expanded flag must be assigned before the first click.
 */
package app.ui.showmore

import analytics.AnalyticsTracker
import nz.co.alvorio.android.ui.timeline.ShowMoreLessButton
import java.util.concurrent.atomic.AtomicBoolean

class ShowMoreLessPresenter(val button: ShowMoreLessButton, val analyticsAccountHistory: AnalyticsTracker) {
    public final lateinit var expanded: AtomicBoolean
}
