/*
 * Picks by switchId between an analytics descriptor labelled "Home" and a SummaryRepository. For
 * 0, module is a c0_2 and provider yields the Set. For other ids, module is a Provider of
 * CustomerService and provider yields the scheduler, so the two fields swap roles between cases.
 */
package nz.co.alvorio.android.module;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.repository.SummaryRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;

public final class SummaryRepositoryProvider implements Factory {
    // 0 provides the screen's analytics services, anything else the repository
    public final int switchId;
    public final Object module;
    public final Provider provider;

    public SummaryRepositoryProvider(Object module, Provider provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.module, set, "analyticsServices", "Home", set);
            }
            default: {
                CustomerService customerService = (CustomerService) ((Provider) this.module).get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.provider.get();
                // A new KeyedCache is made for every repository built, so two calls never share
                // cached entries through it.
                KeyedCache cache = new KeyedCache<>(0);
                // Arguments run service, cache, scheduler, so the cache sits between the two
                // provided values.
                return new SummaryRepository(customerService, cache, schedulerProvider);
            }
        }
    }
}
