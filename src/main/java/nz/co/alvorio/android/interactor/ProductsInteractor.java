/*
 * Keeps the products repository and a subscription field that is null until a caller assigns one.
 */
package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.repository.ProductsRepository;
import rx.Subscription;

public final class ProductsInteractor {
    public final ProductsRepository repository;
    public Subscription subscription;

    public ProductsInteractor(ProductsRepository repository) {
        new AtomicReference<>();
        this.repository = repository;
    }
}
