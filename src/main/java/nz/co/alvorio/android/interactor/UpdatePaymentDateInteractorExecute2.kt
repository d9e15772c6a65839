/*
 * Error callback that passes any throwable unchanged to the listener's onError.
 */
package nz.co.alvorio.android.interactor

internal class UpdatePaymentDateInteractorExecute2
    (private val listener: UpdatePaymentDateInteractor.PaymentDateCallback) : (Throwable) -> Unit 
{
    override fun invoke(it: Throwable)
    {
        listener.onError(it)
    }
}
