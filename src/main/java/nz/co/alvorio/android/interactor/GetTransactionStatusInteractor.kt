/*
 * Looks up a transaction's status by reference for the session's selected account. It passes the
 * result or error to a listener and keeps the subscription so it can be unsubscribed later.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.model.TransactionResult
import nz.co.alvorio.android.repository.TransactionStatusRepository
import rx.Subscription

@TestableAnnotation
class GetTransactionStatusInteractor(
    val applicationState: UserSession,
    val transactionStatusRepository: TransactionStatusRepository
) {
    var subscription: Subscription = rx.subscriptions.BooleanSubscription()

    interface TransactionStatusListener {
        fun onGetTransactionStatus(result: TransactionResult)

        fun onError(throwable: Throwable)
    }

    fun execute(ref: Int, listener: TransactionStatusListener) {
        // The account is read when execute is called, so a request already made keeps the account
        // number it started with.
        val account = applicationState.selectedAccount
        subscription = transactionStatusRepository.getTransactionStatus(
            account.accountNumber,
            ref
        ).subscribe({ listener.onGetTransactionStatus(it) }, { listener.onError(it) })
    }
}
