/*
 * Assembles a RegisterReadingCacheClearer from a CustomerService, a UserSession and a
 * SchedulerProvider, each fetched from its Provider on every get call, plus a newly created
 * KeyedCache.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.RegisterReadingCacheClearer;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

public final class CustomerRepositoryFactory2
        implements Factory {
    public final Provider<CustomerService> customerServiceProvider;

    public final Provider<UserSession> appProvider;

    public final Provider<SchedulerProvider> rateProvider;

    public CustomerRepositoryFactory2(Provider<CustomerService> customerServiceProvider, Provider<UserSession> appProvider, Provider<SchedulerProvider> rateProvider) {
        this.customerServiceProvider = customerServiceProvider;
        this.appProvider = appProvider;
        this.rateProvider = rateProvider;
    }

    @Override
    public final Object get() {
        CustomerService customerService = customerServiceProvider.get();
        UserSession app = appProvider.get();
        SchedulerProvider schedulers = rateProvider.get();
        // The constructor takes the schedulers first and the service last, the reverse of the
        // fetch order above; each call builds its own KeyedCache, so no two instances from this
        // factory share a cache.
        return new RegisterReadingCacheClearer(schedulers, app, customerService, new KeyedCache<>(0));
    }
}
