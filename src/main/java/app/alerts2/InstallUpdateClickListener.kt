package app.alerts2

import android.view.View
import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment

/**
 * Tracks the tap, starts the update from the store and dismisses
 * the install update dialog.
 */
class InstallUpdateClickListener(val fragment: InstallUpdateAlertFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.apply {
            alertsAnalytics.track("Tapped to update to latest app store version")
            // The store is opened before the dialog is dismissed.
            updateService.completeUpdate()
            view.dismissAlert()
        }
    }
}
