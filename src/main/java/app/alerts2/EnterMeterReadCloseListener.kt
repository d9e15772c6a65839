/*
 * On tap, tracks a close event through the modal's own analytics tracker and then dismisses the
 * modal.
 */
package app.alerts2

import android.view.View
import nz.co.alvorio.android.ui.alerts.EnterMeterReadModalAlertView

class EnterMeterReadCloseListener(val modalAlertView: EnterMeterReadModalAlertView) : View.OnClickListener {

    override fun onClick(v: View) {
        val alertView = modalAlertView
        alertView.alertsAnalytics.track("Tapped to close alert")
        alertView.dismiss()
    }
}
