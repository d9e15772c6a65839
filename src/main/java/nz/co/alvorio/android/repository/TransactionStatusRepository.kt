/*
 * Fetches a transaction's status from PaymentService on the io scheduler. It unwraps the response
 * to its data field and delivers the TransactionResult on the main thread.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.TransactionResult
import nz.co.alvorio.android.services.PaymentService
import app.rx2.SchedulerProvider

class TransactionStatusRepository(
    private val paymentService: PaymentService,
    private val schedulerProvider: SchedulerProvider
) {
    fun getTransactionStatus(accountNumber: String, transactionId: Int): rx.Observable<TransactionResult> {
        return paymentService
            .getTransactionStatus(accountNumber, transactionId)
            .subscribeOn(schedulerProvider.io())
            .map { it.data }
            .observeOn(schedulerProvider.mainThread())
    }
}
