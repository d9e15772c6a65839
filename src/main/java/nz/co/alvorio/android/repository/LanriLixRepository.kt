/*
 * Sends a LanriLix request through PaymentService and returns the TransactionResult as an
 * Observable. The request runs on the io scheduler and the result is delivered on the main thread.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.TransactionResult
import nz.co.alvorio.android.services.PaymentService
import nz.co.alvorio.android.services.dto.LanriLixDTO
import app.rx2.SchedulerProvider

class LanriLixRepository(
    private val paymentService: PaymentService,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Only amountOwing, paymentMethodId and paymentMethodType are taken from the DTO, and the
     * response wrapper is unwrapped to its data field.
     */
    fun makeLanriLix(accountNumber: String, lanriLixDTO: LanriLixDTO): rx.Observable<TransactionResult> {
        return paymentService
            .makeLanriLix(accountNumber,
                lanriLixDTO.amountOwing,
                lanriLixDTO.paymentMethodId,
                lanriLixDTO.paymentMethodType
            )
            .subscribeOn(schedulerProvider.io())
            .map { it.data }
            .observeOn(schedulerProvider.mainThread())
    }
}
