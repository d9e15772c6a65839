/*
 * Logs the change, then builds and shows a payment method selection dialog from the make-payment
 * screen. The fragment receives the selection, and a separate listener hears the dialog close. The
 * dialog is shown from the fragment's activity, which must be attached.
 */
package listeners

import android.view.View
import makepayment.ClosedPaymentMethodListener
import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog

/**
 * Click on the payment method row of the make-payment screen (action 1, the one callers use): opens
 * the payment method picker with the current method preselected.
 */
class PayButtonClickListener(val fragment: MakePaymentFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val presenter = fragment.presenter
        presenter.analytics.trackEvent("Initiated payment method change from top up payment")
        val dialog = PaymentMethodSelectionDialog()
        dialog.selectPreferred = true
        dialog.dismissListener = ClosedPaymentMethodListener(fragment)
        dialog.listener = fragment
        // With no method chosen yet, the dialog keeps its own default selection.
        presenter.selectedPaymentMethod?.let { dialog.selectedPaymentMethod = it }
        dialog.showFromActivity(fragment.requireActivity())
        // Kept on the fragment so onPause can dismiss the open dialog.
        fragment.paymentMethodDialog = dialog
    }
}
