/*
 * Holds the product rates repository and a subscription that starts as an empty
 * BooleanSubscription; ProductRatesListener declares no methods, so ProductRatesSubscriber casts
 * it to its presenter.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.ProductRatesRepository;
import rx.Subscription;

public final class ProductRatesInteractor {
    public final ProductRatesRepository repository;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public interface ProductRatesListener {
    }

    public ProductRatesInteractor(ProductRatesRepository repository) {
        this.repository = repository;
    }
}
