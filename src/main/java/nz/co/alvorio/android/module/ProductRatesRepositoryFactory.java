/*
 * Builds a ProductRatesRepository from a ProductService, a CustomerRepository and a
 * SchedulerProvider fetched from their Providers, plus a newly created KeyedCache. Every get call
 * repeats the fetches and returns a new repository.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.repository.CustomerRepository;
import nz.co.alvorio.android.repository.ProductRatesRepository;
import nz.co.alvorio.android.services.ProductService;
import nz.co.alvorio.android.util.KeyedCache;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

public final class ProductRatesRepositoryFactory
        implements Factory {
    public final Provider<ProductService> productServiceProvider;
    /**
     * Lets this repository depend on the customer repository; whether the two share an instance is
     * up to this Provider.
     */
    public final Provider<CustomerRepository> customerRepositoryProvider;
    public final Provider<SchedulerProvider> rateProvider;

    public ProductRatesRepositoryFactory(Provider<ProductService> productServiceProvider, Provider<CustomerRepository> customerRepositoryProvider, Provider<SchedulerProvider> rateProvider) {
        this.productServiceProvider = productServiceProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.rateProvider = rateProvider;
    }

    @Override
    public final Object get() {
        ProductService productService = productServiceProvider.get();
        CustomerRepository customerRepository = customerRepositoryProvider.get();
        SchedulerProvider schedulers = rateProvider.get();
        // The cache goes third and the schedulers last, which differs from the fetch order; each
        // repository gets a cache of its own that no other instance sees.
        return new ProductRatesRepository(productService, customerRepository, new KeyedCache<>(0), schedulers);
    }
}
