/*
 * Builds a new CategoriesRepository on each get() call from the user session, customer service and
 * scheduler providers, and adds its own KeyedCache each time.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.CategoriesRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;

public final class CategoriesRepositoryProvider implements Factory {
    public final Provider<UserSession> userSessionProvider;
    public final Provider<CustomerService> customerServiceProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public CategoriesRepositoryProvider(Provider<UserSession> userSessionProvider,
            Provider<CustomerService> customerServiceProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        this.userSessionProvider = userSessionProvider;
        this.customerServiceProvider = customerServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in field order, session then service then scheduler, so any side
        // effects of their get() calls happen in that order.
        UserSession userSession = userSessionProvider.get();
        CustomerService customerService = customerServiceProvider.get();
        SchedulerProvider scheduler = schedulerProvider.get();
        // The repository takes the scheduler first and the session before the service, an order
        // unlike the fields'; the cache is new per call and never shared.
        return new CategoriesRepository(scheduler, userSession, customerService, new KeyedCache<>(0));
    }
}
