/*
 * Provides a MockCustomerService built on a provided MockResponseLoader, or a ContactUsRepository
 * built from a customer service, a fresh KeyedCache and a scheduler provider.
 */
package nz.co.alvorio.android.module;

import mock.MockModule;
import dagger.internal.Factory;
import javax.inject.Provider;
import mock.MockResponseLoader;
import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.repository.ContactUsRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.services.mock.MockCustomerService;
import nz.co.alvorio.android.util.KeyedCache;

/**
 * Each constructor fixes switchId. Passing a MockModule selects the mock service, and
 * passing two providers selects the repository.
 */
public final class ContactUsRepositoryProvider implements Factory {
    // 0 provides the mock customer service, 1 the contact-us repository
    public final int switchId;
    /**
     * Supplies the MockResponseLoader in case 0 and the CustomerService in case 1; a provider of
     * any other type fails with ClassCastException in get().
     */
    public final Provider provider;
    /**
     * Holds the MockModule in case 0 and the scheduler Provider in case 1, so its cast in get()
     * must match switchId.
     */
    public final Object dependency;

    public ContactUsRepositoryProvider(MockModule module, Provider provider) {
        this.switchId = 0;
        this.dependency = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                // The loader is fetched before the module null check, so a null module fails only
                // after the loader provider has already run.
                MockResponseLoader loader = (MockResponseLoader) provider.get();
                ((MockModule) this.dependency).getClass();
                return new MockCustomerService(loader);
            }
            default: {
                CustomerService customerService = (CustomerService) provider.get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) ((Provider) this.dependency).get();
                return new ContactUsRepository(customerService, new KeyedCache<>(0), schedulerProvider);
            }
        }
    }

    public ContactUsRepositoryProvider(Provider provider, Provider schedulerProvider) {
        this.switchId = 1;
        this.provider = provider;
        this.dependency = schedulerProvider;
    }
}
