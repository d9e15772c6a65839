/*
 * Produces a MockMeterReadingService from a provided MockResponseLoader, or a
 * GetNotificationPreferenceRepository from a provided customer service and scheduler provider.
 * get() reads both fields differently in each case, so the constructor that was used decides which
 * casts succeed.
 */
package nz.co.alvorio.android.module;

import mock.MockModule;
import dagger.internal.Factory;
import javax.inject.Provider;
import mock.MockResponseLoader;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.repository.GetNotificationPreferenceRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.services.mock.MockMeterReadingService;

/**
 * Each constructor fixes switchId. Passing a MockModule gives the mock meter reading
 * service, and passing two providers gives the notification preference repository.
 */
public final class NotificationPreferenceRepositoryProvider implements Factory {
    // 0 provides the mock meter reading service, 1 the notification preference repository
    public final int switchId;
    /**
     * Supplies the loader in case 0 and the CustomerService in case 1, and is fetched before the
     * other field is touched.
     */
    public final Provider provider;
    /**
     * Holds the MockModule in case 0, cast only for a null check, and the scheduler Provider in
     * case 1.
     */
    public final Object dependency;

    public NotificationPreferenceRepositoryProvider(MockModule module, Provider provider) {
        this.switchId = 0;
        this.dependency = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                MockResponseLoader loader = (MockResponseLoader) provider.get();
                ((MockModule) this.dependency).getClass();
                return new MockMeterReadingService(loader);
            }
            default: {
                CustomerService customerService = (CustomerService) provider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) ((Provider) this.dependency).get();
                // Built from the service and the scheduler only, with no KeyedCache, as a new
                // instance on each call.
                return new GetNotificationPreferenceRepository(customerService, schedulerProvider);
            }
        }
    }

    public NotificationPreferenceRepositoryProvider(Provider provider, Provider schedulerProvider) {
        this.switchId = 1;
        this.provider = provider;
        this.dependency = schedulerProvider;
    }
}
