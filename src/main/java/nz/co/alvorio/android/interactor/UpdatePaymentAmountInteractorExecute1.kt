/*
 * Success callback, written as a function object, that passes each UpdatedPaymentAmountResponse
 * unchanged to the listener's onPaymentAmountUpdated.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse

internal class UpdatePaymentAmountInteractorExecute1
    (private val listener: UpdatePaymentAmountInteractor.PaymentAmountCallback) : (UpdatedPaymentAmountResponse) -> Unit
{
    override fun invoke(it: UpdatedPaymentAmountResponse)
    {
        listener.onPaymentAmountUpdated(it)
    }
}
