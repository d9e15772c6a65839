/*
 * Lets an RxJava error callback report through a transaction status listener: call passes the
 * throwable unchanged to onError.
 */
package app.support

import nz.co.alvorio.android.interactor.GetTransactionStatusInteractor
import rx.functions.Action1

/**
 * Hands a failed payment request to the transaction status listener.
 */
class ErrorAction(private val listener: GetTransactionStatusInteractor.TransactionStatusListener) : Action1<Throwable> {

    override fun call(error: Throwable) = listener.onError(error)
}
