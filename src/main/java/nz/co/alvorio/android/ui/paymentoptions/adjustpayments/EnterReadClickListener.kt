/*
 * Click handler that acts only for an ENTER_READ action: it logs the tap and opens the meter
 * reading screen through the fragment's result launcher. Its result goes to the
 * AdjustPaymentsCallback registered in onCreate, and other action types do nothing.
 */
package nz.co.alvorio.android.ui.paymentoptions.adjustpayments

import android.view.View
import nz.co.alvorio.android.model.ACTIONS
import nz.co.alvorio.android.model.Action
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity

class EnterReadClickListener(val action: Action, val fragment: AdjustPaymentsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            if (action.type == ACTIONS.ENTER_READ.type) {
                with(presenter) {
                    changePaymentAmountAnalytics.trackEventWithLabel(
                            "Tapped to Enter a read", "Enter a read")
                    val adjustPaymentsFragment = this.view
                    // If the launcher was already nulled in onDestroy, the tap is still logged but
                    // nothing opens.
                    adjustPaymentsFragment.activityLauncher?.launch(
                            MeterReadingDoneActivity.createIntent(adjustPaymentsFragment.activity), null)
                }
            }
        }
    }
}
