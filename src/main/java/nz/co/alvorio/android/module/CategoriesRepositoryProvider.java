package nz.co.alvorio.android.module;

import di.Factory;
import inject.DependencyProvider;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.CategoriesRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;

/**
 * Builds a CategoriesRepository with a new, empty cache on each get().
 */
public final class CategoriesRepositoryProvider implements Factory {
    public final DependencyProvider<UserSession> userSessionProvider;
    public final DependencyProvider<CustomerService> customerServiceProvider;
    public final DependencyProvider<SchedulerProvider> schedulerProvider;

    public CategoriesRepositoryProvider(DependencyProvider<UserSession> userSessionProvider,
            DependencyProvider<CustomerService> customerServiceProvider,
            DependencyProvider<SchedulerProvider> schedulerProvider) {
        this.userSessionProvider = userSessionProvider;
        this.customerServiceProvider = customerServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        UserSession userSession = userSessionProvider.get();
        CustomerService customerService = customerServiceProvider.get();
        SchedulerProvider scheduler = schedulerProvider.get();
        // The scheduler comes first in the constructor, even though the user session is resolved
        // first. The argument order must match the CategoriesRepository constructor.
        return new CategoriesRepository(scheduler, userSession, customerService, new KeyedCache<>(0));
    }
}
