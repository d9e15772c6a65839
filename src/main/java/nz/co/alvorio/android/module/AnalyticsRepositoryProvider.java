/*
 * One factory serves two bindings. Kind 0 turns a Set into an analytics descriptor labelled
 * "Alerts" through ChaCha20Poly1305KeyParser. Any other kind builds a CustomerRepository from
 * AppDependencies, a CustomerService and a SchedulerProvider. The first constructor takes kind
 * from its caller and leaves dependencies null, while the second fixes kind at 1 and fills all
 * three providers.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.core.AppDependencies;
import nz.co.alvorio.android.repository.CustomerRepository;
import nz.co.alvorio.android.services.CustomerService;
import app.rx2.SchedulerProvider;

public final class AnalyticsRepositoryProvider implements Factory {
    // selects which of the two bindings this factory provides
    public final int kind;
    /**
     * Holds the c0_2 builder for kind 0 or a Provider of CustomerService for kind 1, and get casts
     * it to match.
     */
    public final Object module;
    public final Provider provider;
    /**
     * The AppDependencies the CustomerRepository takes; null for the descriptor.
     */
    public final Provider dependencies;

    public AnalyticsRepositoryProvider(
            Object module,
            Provider provider,
            int kind
    ) {
        this.kind = kind;
        this.module = module;
        this.provider = provider;
        this.dependencies = null;
    }

    public AnalyticsRepositoryProvider(Provider dependencies, Provider module, Provider provider) {
        this.kind = 1;
        this.module = module;
        this.provider = provider;
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Set set = (Set) ((Provider) provider).get();
                // The one Set fetched above fills both set arguments, so both refer to the same
                // instance.
                return ChaCha20Poly1305KeyParser.newDescriptor((com.google.crypto.tink.shaded.protobuf.c0_2) module, set,
                        "analyticsServices", "Alerts", set);
            }
            default: {
                CustomerService service = (CustomerService) ((Provider) module).get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) provider.get();
                return new CustomerRepository((AppDependencies) dependencies.get(), service, schedulerProvider);
            }
        }
    }
}
