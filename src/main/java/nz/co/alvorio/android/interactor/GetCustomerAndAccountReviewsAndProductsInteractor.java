/*
 * Starts the shop load by asking CustomerAccountInteractor for the account. It passes a listener
 * built from this interactor and the shop activity. The repositories are public fields, which that
 * listener can reach through the interactor it holds. unsubscribe cancels the customer load and
 * then whatever subscription the field holds.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.AccountReviewsRepository;
import nz.co.alvorio.android.repository.ProductsRepository;
import nz.co.alvorio.android.ui.shop.ShopActivity;
import rx.Subscription;

/**
 * Loads the customer's selected account, then its billing periods and products together, for the
 * shop.
 */
public final class GetCustomerAndAccountReviewsAndProductsInteractor {
    public final CustomerAccountInteractor customerInteractor;
    public final AccountReviewsRepository accountReviewsRepository;
    public final ProductsRepository productsRepository;
    /**
     * Starts as an unsubscribed-capable BooleanSubscription, so unsubscribe works with no null
     * check before any other subscription is stored.
     */
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public GetCustomerAndAccountReviewsAndProductsInteractor(CustomerAccountInteractor customerInteractor,
            AccountReviewsRepository accountReviewsRepository, ProductsRepository productsRepository) {
        this.customerInteractor = customerInteractor;
        this.accountReviewsRepository = accountReviewsRepository;
        this.productsRepository = productsRepository;
    }

    public void execute(ShopActivity activity) {
        customerInteractor.loadAccount(new AccountProductsAccountListener(this, activity));
    }

    public void unsubscribe() {
        customerInteractor.unsubscribe();
        subscription.unsubscribe();
    }
}
