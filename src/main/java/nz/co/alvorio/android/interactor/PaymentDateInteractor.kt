/*
 * Changes the payment date of the session's selected account. The repository's result and errors
 * go to two handlers built from the presenter.
 */
package nz.co.alvorio.android.interactor

import java.util.Date
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.presenter.ChangePaymentDatePresenter
import nz.co.alvorio.android.repository.PaymentDateRepository
import rx.Subscription
import rx.lang.kotlin.subscribeBy

class UpdatePaymentDateInteractor(val paymentDateRepository: PaymentDateRepository,
                                  val applicationState: UserSession) {

    interface PaymentDateCallback {

        fun onPaymentDateUpdated(newPaymentDate: Date)

        fun onError(error: Throwable)
    }

    /**
     * Never null, and each execute overwrites it.
     */
    var subscription: Subscription = rx.subscriptions.BooleanSubscription()

    fun execute(callback: ChangePaymentDatePresenter, newPaymentDate: Date) {
        val accountNumber = applicationState.selectedAccount.accountNumber
        // The first handler takes each item and the second any error. No schedulers are applied
        // here.
        subscription = paymentDateRepository.updatePaymentDate(accountNumber, newPaymentDate).subscribeBy(
                UpdatePaymentDateInteractorExecute1(callback),
                UpdatePaymentDateInteractorExecute2(callback))
    }

}
