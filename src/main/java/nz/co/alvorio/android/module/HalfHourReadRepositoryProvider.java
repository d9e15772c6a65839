/*
 * Builds a HalfHourReadRepository on each get() call, giving it the customer service's half-hour
 * usage call as a function, a fresh KeyedCache and the scheduler provider.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.repository.HalfHourReadRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;

public final class HalfHourReadRepositoryProvider implements Factory {
    public final Provider<CustomerService> customerServiceProvider;
    public final Provider<SchedulerProvider> schedulerProvider;

    public HalfHourReadRepositoryProvider(Provider<CustomerService> customerServiceProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        this.customerServiceProvider = customerServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        CustomerService customerService = customerServiceProvider.get();
        SchedulerProvider scheduler = schedulerProvider.get();
        // The method reference binds this customerService when it is created, so a null service
        // throws NullPointerException here, and later calls always use the instance fetched now.
        return new HalfHourReadRepository(customerService::getHalfHourUsage, new KeyedCache<>(0), scheduler);
    }
}
