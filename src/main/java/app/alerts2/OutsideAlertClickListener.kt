/*
 * Click handler for taps outside the update alert: it logs an outside-tap analytics event through
 * the presenter, then dismisses the presenter's view.
 */
package app.alerts2

import android.view.View
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment

class OutsideAlertClickListener(val fragment : UpdateAvailableAlertFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.presenter.run {
            analytics.trackEvent("Tapped outside alert to close")
            view.dismiss()
        }
    }

}
