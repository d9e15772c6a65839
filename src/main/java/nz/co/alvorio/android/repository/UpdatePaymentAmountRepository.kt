/*
 * Sends a new payment amount for an account through CustomerService and returns the updated amount
 * response. The request runs on the io scheduler and the result is delivered on the main thread.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.PaymentAmountDTO
import nz.co.alvorio.android.services.dto.UpdatePaymentAmountRequestDTO
import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse
import app.rx2.SchedulerProvider

class UpdatePaymentAmountRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) {
    fun updatePaymentAmount(amount: Double, accountNumber: String): rx.Observable<UpdatedPaymentAmountResponse?> {
        // The amount is wrapped in a request DTO. The response is unwrapped from
        // PaymentAmountDTO.data and cast, so null data yields a null item.
        val request = UpdatePaymentAmountRequestDTO(amount)
        return customerService
            .updatePaymentAmount(accountNumber, request)
            .subscribeOn(schedulerProvider.io())
            .map(UpdatedPaymentAmountMapper { (it as PaymentAmountDTO).data as UpdatedPaymentAmountResponse? })
            .observeOn(schedulerProvider.mainThread())
    }
}
