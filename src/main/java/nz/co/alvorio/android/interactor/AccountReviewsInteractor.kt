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
     * Starts from the value G6.a_2() returns.
     */
    var subscription: Subscription? = G6.a_2();
}
