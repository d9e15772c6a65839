/*
 * Error callback that tries to read the Retrofit error body as an ErrorResponse and hands its
 * message to onAccountNumber. A non-Retrofit throwable or an unreadable body falls through to
 * onPaymentAmountError.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.services.dto.ErrorResponse
import retrofit.RetrofitError

internal class UpdatePaymentAmountInteractorExecute2
    (private val listener: UpdatePaymentAmountInteractor.PaymentAmountCallback) : (Throwable) -> Unit
{
    override fun invoke(it: Throwable)
    {
        try
        {
            val errorResponse = (it as RetrofitError).getBodyAs(ErrorResponse::class.java) as ErrorResponse
            listener.onAccountNumber(errorResponse.errorMessage)
        }
        catch (exception: Exception)
        {
            // body missing or not an ErrorResponse: report the original error
            listener.onPaymentAmountError(it)
        }
    }
}
