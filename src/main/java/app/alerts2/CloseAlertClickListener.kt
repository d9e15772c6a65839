/*
 * Click handler for the update alert: it logs a close-tap analytics event through the fragment's
 * presenter, then dismisses the presenter's view.
 */
package app.alerts2

import android.view.View
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment

class CloseAlertClickListener(val fragment : UpdateAvailableAlertFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.presenter.run {
            analytics.trackEvent("Tapped to close alert")
            view.dismiss()
        }
    }

}
