/*
 * The kind passed in picks the binding. Kind 0 turns a Set into an analytics descriptor labelled
 * "Change Payment Date", and any other value builds a HalfHourReadRepository over a
 * CustomerService. In each branch, module and provider are cast to whatever that branch needs, so
 * the constructor arguments must match the kind.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.repository.HalfHourReadRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import app.rx2.SchedulerProvider;

public final class ChangePaymentDateRepositoryProvider implements Factory {
    public final int kind;
    public final Object module;
    public final Provider provider;

    public ChangePaymentDateRepositoryProvider(
            Object module,
            Provider provider,
            int kind) {
        this.kind = kind;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Set set = (Set) setProvider().get();
                return ChaCha20Poly1305KeyParser.newDescriptor((com.google.crypto.tink.shaded.protobuf.c0_2) module, set,
                        "analyticsServices", "Change Payment Date", set);
            }
            default: {
                final CustomerService service = (CustomerService) ((Provider) this.module).get();
                final SchedulerProvider schedulerProvider = (SchedulerProvider) this.provider.get();
                // The method reference binds service now, so a null service throws
                // NullPointerException here rather than when the repository calls it later; each
                // call also gets its own new KeyedCache.
                return new HalfHourReadRepository(service::getSolarHalfHourUsage, new KeyedCache<>(0), schedulerProvider);
            }
        }
    }

    private Provider setProvider() {
        return (Provider) this.provider;
    }
}
