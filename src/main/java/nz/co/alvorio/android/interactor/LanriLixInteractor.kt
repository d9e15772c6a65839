/*
 * Sends a LanriLix request for an account through the repository. TransportRequestHandler passes
 * the response to the listener's transaction-status callback, and ErrorAction receives failures.
 * The stored subscription lets unsubscribe cancel the latest request.
 */
package nz.co.alvorio.android.interactor

import app.support.ErrorAction
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.LanriLixRepository
import nz.co.alvorio.android.services.dto.LanriLixDTO

@TestableAnnotation
class LanriLixInteractor(val repository: LanriLixRepository)
{
    var subscription: rx.Subscription = rx.subscriptions.BooleanSubscription()

    fun execute(accountNumber: String, paymentOptions: LanriLixDTO, listener: GetTransactionStatusInteractor.TransactionStatusListener)
    {
        val orderResponse = repository.makeLanriLix(accountNumber, paymentOptions)
        subscription = orderResponse.subscribe(TransportRequestHandler(listener::onGetTransactionStatus), ErrorAction(listener))
    }

    fun unsubscribe() = subscription.unsubscribe()
}
