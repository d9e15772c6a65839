/*
 * Serves two bindings, chosen by constructor overload. Kind 0 builds a UsageInteractor from a
 * UserSession and a SchedulerProvider. Kind 1 builds a DailyUsageRepository from a
 * CustomerService, a fresh KeyedCache and a SchedulerProvider. Both kinds read the same two
 * fields, so what serviceProvider yields depends on which constructor made the factory.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.UsageInteractor;
import nz.co.alvorio.android.repository.DailyUsageRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import app.rx2.SchedulerProvider;

public final class DailyUsageProvider implements Factory {
    /**
     * Supplies a UserSession for kind 0 but a CustomerService for kind 1, and get casts its result
     * to match.
     */
    public final Provider serviceProvider;
    public final Provider threadProvider;
    public final int kind;

    public DailyUsageProvider(
            DailyUsageModule module, Provider serviceProvider, Provider threadProvider
    ) {
        this.kind = 0;
        this.serviceProvider = serviceProvider;
        this.threadProvider = threadProvider;
    }

    public DailyUsageProvider(Provider serviceProvider, Provider threadProvider) {
        this.kind = 1;
        this.serviceProvider = serviceProvider;
        this.threadProvider = threadProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                final UserSession session = (UserSession) this.serviceProvider.get();
                final SchedulerProvider schedulerProvider = (SchedulerProvider) this.threadProvider.get();
                return new UsageInteractor(session, schedulerProvider);
            }

            default: {
                final CustomerService service = (CustomerService) this.serviceProvider.get();
                final SchedulerProvider schedulerProvider = (SchedulerProvider) this.threadProvider.get();
                // Each call gets its own new KeyedCache, so repositories from separate get calls
                // share no cache.
                return new DailyUsageRepository(service, new KeyedCache<>(0), schedulerProvider);
            }
        }
    }
}
