/*
 * A single Rx action whose behaviour depends on an integer type. With 0, the argument is a payment
 * method dialog listener and the emitted value is a Throwable: the dialog's loading indicator is
 * hidden and the error is shown on its activity. With any other type, the argument is treated as a
 * function and invoked with the value.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseActivity
import payment.PaymentMethodDialogListener
import rx.functions.Action1

class ErrorOrDelegateAction(private val argument: Any?, private val type: Int) : Action1<Any?> {
    override fun call(t: Any?) {
        // type 0 reports the error on the dialog's activity, any other type forwards to a function
        when (type) {
            0 -> {
                val listener = argument as PaymentMethodDialogListener
                val e = t as Throwable
                val dialog = listener.getOuter()
                dialog.fragment.hideLoading()
                val activity = dialog.fragment.activity
                (activity as BaseActivity).showError(AbstractServiceError.fromThrowable(e))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val action = argument as (Any?) -> Any?
                action.invoke(t)
            }
        }
    }
}
