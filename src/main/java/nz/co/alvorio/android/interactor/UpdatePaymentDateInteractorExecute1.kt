/*
 * Success callback that unwraps an UpdatedPaymentDate and passes only its nextPaymentDate to
 * onPaymentDateUpdated.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.services.dto.UpdatedPaymentDate

internal class UpdatePaymentDateInteractorExecute1
    (private val listener: UpdatePaymentDateInteractor.PaymentDateCallback) : (UpdatedPaymentDate) -> Unit
{
    override fun invoke(it: UpdatedPaymentDate)
    {
        listener.onPaymentDateUpdated(it.nextPaymentDate)
    }
}
