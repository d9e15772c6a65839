package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.repository.AccountReviewsRepository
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
    var subscription: Subscription? = rx.subscriptions.BooleanSubscription();
}
