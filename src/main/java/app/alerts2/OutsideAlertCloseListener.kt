/*
 * Tracks a tap outside the install update alert and dismisses it through the presenter's view,
 * without starting the update.
 */
package app.alerts2

import android.view.View
import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment

class OutsideAlertCloseListener(val fragment: InstallUpdateAlertFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val f = fragment
        val presenter = f.presenter
        presenter.alertsAnalytics.track("Tapped outside alert to close")
        presenter.view.dismissAlert()
    }
}
