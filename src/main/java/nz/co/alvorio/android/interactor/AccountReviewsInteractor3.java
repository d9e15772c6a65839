/*
 * Holds what account review loading needs: the shopping cart, a customer repository, an account
 * reviews repository and an app configuration object. ReviewsForAccountFunc reads
 * accountReviewsRepository from here to fetch an account's period list. The constructor sets every
 * field once, and only the subscription can be reassigned later.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.repository.AccountReviewsRepository;
import nz.co.alvorio.android.repository.CustomerRepository;

public final class AccountReviewsInteractor3 {
    /** The current shopping cart. */
    public final ShoppingCart shoppingCart;

    /** The repository we'll use to fetch a customer. */
    public final CustomerRepository customerRepository;

    /** Where to get the account reviews from. */
    public final AccountReviewsRepository accountReviewsRepository;

    /** Holds our current subscriptions */
    public rx.Subscription subscription;

    public final K4.f_2 appConfig;

    public AccountReviewsInteractor3(ShoppingCart shoppingCart,
                                               CustomerRepository customerRepository,
                                               AccountReviewsRepository accountReviewsRepository,
                                               K4.f_2 appConfig) {
        this.shoppingCart = shoppingCart;
        this.customerRepository = customerRepository;
        this.accountReviewsRepository = accountReviewsRepository;
        this.appConfig = appConfig;

        // Starting with a fresh BooleanSubscription means the field is never null before the first
        // load is assigned to it.
        this.subscription = new rx.subscriptions.BooleanSubscription();
    }
}
