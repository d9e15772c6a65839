/*
 * Works as a one-argument function that ignores its argument and always returns Unit.
 */
package payment

import app.paymentui.PaymentMethodPresenter

/**
 * Result of saving the default payment method from the selection dialog: on success the loading
 * dialog is hidden and the chosen method is handed back; getOuter gives the error path the dialog.
 */
class PaymentMethodDialogListener(private val outer: PaymentMethodPresenter) : (Any?) -> Any? {

    fun getOuter(): PaymentMethodPresenter = outer

    override fun invoke(result: Any?): Any? {
        outer.dialog.hideLoading()
        // When no method is selected, nothing is handed back, but the loading dialog is hidden
        // either way.
        outer.selectedMethod?.let { outer.dialog.onPaymentMethodSelected(it) }
        return Unit
    }
}
