/*
 * Toggles an ad hoc notification between expanded and collapsed. It reads the presenter's expanded
 * flag, logs the matching analytics event, animates the button and then stores the new state.
 */
package app.ui.showmore

import android.view.View
import nz.co.alvorio.android.ui.timeline.ShowMoreLessButton

class ShowMoreLessClickListener(private val button: ShowMoreLessButton) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = this.button.presenter
        // The expanded field is lateinit, so clicking before it is assigned throws
        // UninitializedPropertyAccessException.
        val oldState = presenter.expanded.get()
        val presenterButton = presenter.button
        val analyticsHistory = presenter.analyticsAccountHistory
        if (oldState) {
            analyticsHistory.logEvent("Collapsed adhoc notification")
            presenterButton.collapse(true)
            presenter.expanded.set(false)
        } else if (!oldState) {
            analyticsHistory.logEvent("Expanded adhoc notification")
            presenterButton.expand(true)
            presenter.expanded.set(true)
        }
    }
}
