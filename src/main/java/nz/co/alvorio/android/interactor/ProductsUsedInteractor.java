/*
 * Binds one account number, the user session and the products-used repository for a products-used
 * load, with a subscription that begins as an empty BooleanSubscription so cancelling before a
 * load works.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.ProductsUsedRepository;
import rx.Subscription;

public final class ProductsUsedInteractor {
    public final int accountNumber;
    public final ProductsUsedRepository repository;
    public final UserSession session;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public ProductsUsedInteractor(int accNumber, UserSession session, ProductsUsedRepository repository) {
        this.accountNumber = accNumber;
        this.session = session;
        this.repository = repository;
    }
}
