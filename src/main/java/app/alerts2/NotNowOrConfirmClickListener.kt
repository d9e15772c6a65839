/*
 * Click handler shared by two screens, with the type flag choosing the branch. Type 0 treats the
 * fragment as the update alert, logs a not-now event and dismisses it. Any other type treats it as
 * the adjust-payments screen, logs a confirm tap and shows a dialog built from the presenter's
 * adjustment strings.
 */
package app.alerts2

import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.ConfirmPaymentListener
import nz.co.alvorio.android.util.DialogUtils

class NotNowOrConfirmClickListener(val fragment : Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        // The type must match the fragment's actual class, because each branch casts without
        // checking and a mismatch throws ClassCastException.
        when(type) {

            0 -> {
                (fragment as UpdateAvailableAlertFragment).presenter.run {
                    analytics.trackEvent("Tapped to not update app now")
                    view.dismiss()
                }
            }

            else -> {
                (fragment as AdjustPaymentsFragment).presenter.run {
                    changePaymentAmountAnalytics.trackEvent("Confirm button tapped")
                    val adjustmentStrings = adjustment.adjustmentStrings
                    val changePaymentConfirmTitle = adjustmentStrings.confirmTitle
                    val changePaymentConfirmMessage = adjustmentStrings.confirmBody
                    // The positive button hands the same fragment to ConfirmPaymentListener, while
                    // the negative button is given no listener.
                    DialogUtils.AlertDialogBuilder(fragment.activity)
                        .setTitle(changePaymentConfirmTitle)
                        .setMessage(changePaymentConfirmMessage)
                        .setPositiveButton(2131886871, ConfirmPaymentListener(fragment))
                        .setNegativeButton(2131886280, null)
                        .create()
                        .show()
                }
            }

        }

    }

}
