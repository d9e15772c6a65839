/*
 * Serves two FrameLayout hosts, chosen by requestCode. For ENTER_READING (0) the layout must be
 * the enter-meter-read modal, and a tap outside it tracks the close and dismisses the modal. For
 * any other code the layout must be a UsageCircle, and the tap opens that modal from the circle's
 * warning handler.
 */
package app.alerts2

import android.view.View
import android.widget.FrameLayout
import nz.co.alvorio.android.ui.alerts.EnterMeterReadModalAlertView
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle
import usage.UsageWarningHandler

/** Any [requestCode] other than [ENTER_READING] handles a tap on the usage circle's meter read warning. */
class OutsideClickListener(val layout: FrameLayout, val requestCode: Int) :
        View.OnClickListener {

    companion object {

        private val ENTER_READING = 0
    }

    override fun onClick(v: View?) {
        when (requestCode) {
            ENTER_READING -> {
                val alertView = layout as EnterMeterReadModalAlertView
                alertView.alertsAnalytics.track("Tapped outside alert to close")
                alertView.dismiss()
            }
            else -> {
                // The circle's warningTappedListener must be a UsageWarningHandler, or this cast
                // throws.
                val handler = (layout as UsageCircle).warningTappedListener as UsageWarningHandler
                handler.analytics.track("Tapped on meter read warning icon")
                val modalAlertView = handler.enterMeterReadModal
                // statusChangeListener is optional. When it is null, the modal is only made
                // visible.
                modalAlertView.statusChangeListener?.onUpdateLater()
                modalAlertView.setVisibility(View.VISIBLE)
            }
        }

    }
}
