package nz.co.alvorio.android.module;

import factories.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.RegisterReadingCacheClearer;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import providers.DependencyProvider;
import app.rx2.SchedulerProvider;

/**
 * Passes the schedulers first and the cache last, in the constructor order that
 * RegisterReadingCacheClearer declares.
 */
public final class CustomerRepositoryFactory2
        implements Factory {
    public final DependencyProvider<CustomerService> customerServiceProvider;

    public final DependencyProvider<UserSession> appProvider;

    public final DependencyProvider<SchedulerProvider> rateProvider;

    public CustomerRepositoryFactory2(DependencyProvider<CustomerService> customerServiceProvider, DependencyProvider<UserSession> appProvider, DependencyProvider<SchedulerProvider> rateProvider) {
        this.customerServiceProvider = customerServiceProvider;
        this.appProvider = appProvider;
        this.rateProvider = rateProvider;
    }

    @Override
    public final Object get() {
        CustomerService customerService = customerServiceProvider.get();
        UserSession app = appProvider.get();
        SchedulerProvider schedulers = rateProvider.get();
        // Every clearer gets its own new KeyedCache created with 0.
        return new RegisterReadingCacheClearer(schedulers, app, customerService, new KeyedCache<>(0));
    }
}
