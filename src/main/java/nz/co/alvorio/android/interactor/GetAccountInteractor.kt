/*
 * Fetches a customer account by number and delivers next, error and completion to an
 * AccountListener on the Android main thread. The subscription is kept so onDestroy can cancel it.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.CustomerRepository
import rx.Subscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetAccountInteractor(val repository: CustomerRepository) {

    var subscription: Subscription? = rx.subscriptions.BooleanSubscription();

    /** Drops a load still running, so its result reaches no destroyed screen. */
    fun onDestroy() {
        subscription?.unsubscribe()
    }

    interface AccountListener {
        fun onGetAccountNext(account: Account):Unit
        fun onGetAccountError(e: Throwable):Unit
        fun onGetAccountCompleted():Unit

    }

    fun getAccount(accountNumber: String, listener: AccountListener, context: InteractorCallContext?) {
        // Only FORCE_NEW_REQUEST clears the cached customer; any other context, including null,
        // keeps it.
        if (context == InteractorCallContext.FORCE_NEW_REQUEST) {
            repository.cachedCustomer = null
        }
        // observeOn moves only the delivery to the main thread; where the load itself runs is up
        // to the repository's observable.
        subscription = repository.getAccount(accountNumber).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeBy(listener::onGetAccountNext, listener::onGetAccountError, listener::onGetAccountCompleted)
    }
}
