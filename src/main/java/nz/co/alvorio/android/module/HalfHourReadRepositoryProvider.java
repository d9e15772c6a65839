package nz.co.alvorio.android.module;

import di.Factory;
import inject.DependencyProvider;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.repository.HalfHourReadRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;

/**
 * Builds a HalfHourReadRepository that fetches data through the CustomerService's half-hour usage
 * call.
 */
public final class HalfHourReadRepositoryProvider implements Factory {
    public final DependencyProvider<CustomerService> customerServiceProvider;
    public final DependencyProvider<SchedulerProvider> schedulerProvider;

    public HalfHourReadRepositoryProvider(DependencyProvider<CustomerService> customerServiceProvider,
            DependencyProvider<SchedulerProvider> schedulerProvider) {
        this.customerServiceProvider = customerServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        CustomerService customerService = customerServiceProvider.get();
        SchedulerProvider scheduler = schedulerProvider.get();
        // The method reference binds the CustomerService resolved on this call, and each
        // repository gets its own new cache.
        return new HalfHourReadRepository(customerService::getHalfHourUsage, new KeyedCache<>(0), scheduler);
    }
}
