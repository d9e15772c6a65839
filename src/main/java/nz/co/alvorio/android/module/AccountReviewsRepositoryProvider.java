/*
 * Builds a fresh AccountReviewsRepository on every get() call from three injected providers: the
 * customer service, the user session and the scheduler provider. Each call resolves all three
 * providers first and pairs their results with a newly made KeyedCache, so no two repositories
 * built here share a cache.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.AccountReviewsRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;

public final class AccountReviewsRepositoryProvider implements Factory {
    public final Provider<CustomerService> customerServiceProvider;
    public final Provider<UserSession> userSessionProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public AccountReviewsRepositoryProvider(Provider<CustomerService> customerServiceProvider,
            Provider<UserSession> userSessionProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        this.customerServiceProvider = customerServiceProvider;
        this.userSessionProvider = userSessionProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        CustomerService customerService = customerServiceProvider.get();
        UserSession userSession = userSessionProvider.get();
        SchedulerProvider scheduler = schedulerProvider.get();
        // Arguments go in scheduler, session, service order, which differs from the order of the
        // fields, so any reordering must follow the repository constructor.
        return new AccountReviewsRepository(scheduler, userSession, customerService, new KeyedCache<>(0));
    }
}
