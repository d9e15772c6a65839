package nz.co.alvorio.android.module;

import factory.Factory;
import inject.DependencyProvider;
import nz.co.alvorio.android.interactor.ProductsInteractor;
import nz.co.alvorio.android.repository.ProductsRepository;

/**
 * Factory that wraps the resolved ProductsRepository in a new ProductsInteractor on every call.
 */
public final class ProductsInteractorProvider implements Factory {
    public final DependencyProvider<ProductsRepository> repositoryProvider;

    public ProductsInteractorProvider(DependencyProvider<ProductsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        ProductsRepository repository = repositoryProvider.get();
        return new ProductsInteractor(repository);
    }
}
