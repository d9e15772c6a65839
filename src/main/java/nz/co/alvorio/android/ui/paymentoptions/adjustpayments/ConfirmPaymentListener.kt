/*
 * Dialog button handler that, whatever button is pressed, shows the loading state and submits the
 * presenter's cached recommended amount.
 */
package nz.co.alvorio.android.ui.paymentoptions.adjustpayments

import android.content.DialogInterface

class ConfirmPaymentListener(val fragment: AdjustPaymentsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        with(fragment.presenter) {
            view.hideLoadingState()
            val value = getCachedRecommendedAmount()
            updateAmountInteractor.updateAmount(this, value)
        }
    }
}
