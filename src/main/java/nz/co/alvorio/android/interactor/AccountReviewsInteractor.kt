package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.repository.AccountReviewsRepository
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity
import rx.Subscription

/**
 * Holds the reviews repository and the current subscription.
 */
class AccountReviewsInteractor(
    val dependencies: CustomerAccountInteractor?,
    val accountReviewsRepository: AccountReviewsRepository
) {

    interface AccountReviewsListener {
    }

    /**
     * Starts from the value rx.subscriptions.BooleanSubscription() returns.
     */
    var subscription: Subscription = rx.subscriptions.BooleanSubscription();

    /** Stops the account load that [execute] started. */
    val executor = Executor()

    inner class Executor {
        fun cancel() {
            dependencies?.unsubscribe()
        }
    }

    /**
     * Loads the selected account, then its period list; the activity moves on either way.
     */
    fun execute(activity: MeterReadingDoneActivity) {
        dependencies?.loadAccount(AccountReviewsAccountListener(this, activity))
    }
}
