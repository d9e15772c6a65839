/*
 * Builds a new ProductsInteractor on every get around a ProductsRepository fetched from the
 * provider at that moment.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.interactor.ProductsInteractor;
import nz.co.alvorio.android.repository.ProductsRepository;

public final class ProductsInteractorProvider implements Factory {
    public final Provider<ProductsRepository> repositoryProvider;

    public ProductsInteractorProvider(Provider<ProductsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // The repository is fetched per call, so whether interactors share one repository depends
        // on the provider's scoping.
        ProductsRepository repository = repositoryProvider.get();
        return new ProductsInteractor(repository);
    }
}
