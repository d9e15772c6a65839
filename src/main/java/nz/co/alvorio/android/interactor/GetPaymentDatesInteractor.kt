/*
 * Fetches the payment dates for the session's selected account from the repository. It passes the
 * result or the failure to the presenter's two callbacks through Rx.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.PaymentDates
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.ChangePaymentDatePresenter
import nz.co.alvorio.android.repository.PaymentDateRepository
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetPaymentDatesInteractor(val paymentDateRepository: PaymentDateRepository, val applicationState: UserSession) {

    /**
     * Starts as an empty BooleanSubscription so it is never null before execute runs. Each execute
     * call replaces it, so only the latest request is held.
     */
    var subscription : rx.Subscription = rx.subscriptions.BooleanSubscription()

    fun execute(listener: ChangePaymentDatePresenter)
    {
        val account = applicationState.selectedAccount
        subscription = paymentDateRepository.getPaymentDates(account.accountNumber)
                .subscribeBy(listener::onPaymentDates, listener::onPaymentDatesError)
    }

    interface PaymentDatesListener
    {
        fun onPaymentDates(response: PaymentDates)

        fun onPaymentDatesError(error: Throwable)
    }
}
