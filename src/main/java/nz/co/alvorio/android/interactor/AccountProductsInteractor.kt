/*
 * Groups the customer-account interactor with the reviews and products repositories and keeps a
 * subscription slot. The listener interface declares no methods, and nothing here starts a
 * request.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.repository.AccountReviewsRepository
import nz.co.alvorio.android.repository.ProductsRepository
import rx.Subscription

class AccountProductsInteractor(
    val dependencies: CustomerAccountInteractor?,
    val accountReviewsRepository: AccountReviewsRepository,
    val productsRepository: ProductsRepository
) {

    interface AccountProductsListener {
    }

    /**
     * Starts from the value rx.subscriptions.BooleanSubscription() returns, replaced per request.
     */
    var subscription: Subscription? = rx.subscriptions.BooleanSubscription();
}
