package nz.co.alvorio.android.module;

import factories.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.ProductsRepository;
import nz.co.alvorio.android.services.ProductService;
import nz.co.alvorio.android.util.KeyedCache;
import providers.DependencyProvider;
import app.rx2.SchedulerProvider;

/**
 * Builds a ProductsRepository with a new KeyedCache created with 0 on every call, so no cache is
 * shared between instances.
 */
public final class ProductsRepositoryFactory
        implements Factory {
    public final DependencyProvider<ProductService> productServiceProvider;
    public final DependencyProvider<UserSession> appProvider;
    public final DependencyProvider<SchedulerProvider> rateProvider;

    public ProductsRepositoryFactory(DependencyProvider<ProductService> productServiceProvider, DependencyProvider<UserSession> appProvider, DependencyProvider<SchedulerProvider> rateProvider) {
        this.productServiceProvider = productServiceProvider;
        this.appProvider = appProvider;
        this.rateProvider = rateProvider;
    }

    @Override
    public final Object get() {
        ProductService productService = productServiceProvider.get();
        UserSession app = appProvider.get();
        SchedulerProvider schedulers = rateProvider.get();
        return new ProductsRepository(productService, app, new KeyedCache<>(0), schedulers);
    }
}
