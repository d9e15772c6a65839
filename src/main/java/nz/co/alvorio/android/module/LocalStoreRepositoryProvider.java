/*
 * Returns, by switchId, either an analytics descriptor labelled "My Devices" or a
 * LocalStoreRepository. For the repository, module is a Provider of the scheduler and provider
 * must be a LocalStoreProvider. For the descriptor, module is a c0_2 and provider must also
 * implement Provider, since it is cast to one.
 */
package nz.co.alvorio.android.module;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.repository.LocalStoreRepository;
import nz.co.alvorio.android.util.LocalStore;

public final class LocalStoreRepositoryProvider implements Factory {
    // 0 provides the screen's analytics services, anything else the repository
    public final int switchId;
    public final Object module;
    /**
     * Declared as Factory, but each branch casts it further, so the object passed must fit the
     * branch its switchId selects.
     */
    public final Factory provider;

    public LocalStoreRepositoryProvider(Object module, Factory provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.module, set, "analyticsServices",
                        "My Devices", set);
            }
            default: {
                SchedulerProvider schedulerProvider = (SchedulerProvider) ((Provider) this.module).get();
                LocalStore localStore = (LocalStore) ((LocalStoreProvider) this.provider).get();
                return new LocalStoreRepository(schedulerProvider, localStore);
            }
        }
    }
}
