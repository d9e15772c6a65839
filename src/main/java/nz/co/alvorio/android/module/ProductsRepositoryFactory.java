/*
 * Builds a ProductsRepository from a ProductService, a UserSession and a SchedulerProvider
 * obtained from their Providers, together with a newly created KeyedCache. Each get call yields a
 * separate repository.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.ProductsRepository;
import nz.co.alvorio.android.services.ProductService;
import nz.co.alvorio.android.util.KeyedCache;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

public final class ProductsRepositoryFactory
        implements Factory {
    public final Provider<ProductService> productServiceProvider;
    public final Provider<UserSession> appProvider;
    public final Provider<SchedulerProvider> rateProvider;

    public ProductsRepositoryFactory(Provider<ProductService> productServiceProvider, Provider<UserSession> appProvider, Provider<SchedulerProvider> rateProvider) {
        this.productServiceProvider = productServiceProvider;
        this.appProvider = appProvider;
        this.rateProvider = rateProvider;
    }

    @Override
    public final Object get() {
        ProductService productService = productServiceProvider.get();
        UserSession app = appProvider.get();
        SchedulerProvider schedulers = rateProvider.get();
        // Argument order is service, session, cache, then schedulers; since the cache is created
        // here, repositories from separate calls never share cached entries.
        return new ProductsRepository(productService, app, new KeyedCache<>(0), schedulers);
    }
}
