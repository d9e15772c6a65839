/*
 * The kind passed in chooses the binding. Kind 0 turns a Set into an analytics descriptor labelled
 * "Legal" through ChaCha20Poly1305KeyParser. Any other value builds a RatesDataRepository from a
 * CustomerService, a new KeyedCache and a SchedulerProvider.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.repository.RatesDataRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import app.rx2.SchedulerProvider;

public final class RatesRepositoryProvider implements Factory {
    // selects which of the two bindings this factory provides
    public final int kind;
    /**
     * Holds the c0_2 builder for kind 0 or a Provider of CustomerService otherwise; get casts it
     * by kind, so a mismatch throws ClassCastException.
     */
    public final Object module;
    public final Provider provider;

    public RatesRepositoryProvider(
            Object module,
            Provider provider,
            int kind
    ) {
        this.kind = kind;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Set set = (Set) ((Provider) provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((com.google.crypto.tink.shaded.protobuf.c0_2) module, set,
                        "analyticsServices", "Legal", set);
            }
            default: {
                CustomerService service = (CustomerService) ((Provider) module).get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) provider.get();
                // Each call gets a fresh KeyedCache, so repositories from separate get calls share
                // no cached data.
                return new RatesDataRepository(service, new KeyedCache<>(0), schedulerProvider);
            }
        }
    }
}
