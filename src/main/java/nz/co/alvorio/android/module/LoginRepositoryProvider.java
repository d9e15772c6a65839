/*
 * Chooses by switchId between an analytics descriptor labelled "Login" and a
 * CustomerAccountRepository. Case 0 takes the c0_2 from module and a Set from provider; other ids
 * take a CustomerService from module, cast to Provider, and the scheduler from provider.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;
import app.support.ChaCha20Poly1305KeyParser;

import nz.co.alvorio.android.repository.CustomerAccountRepository;
import nz.co.alvorio.android.services.CustomerService;

public final class LoginRepositoryProvider implements Factory {
    // 0 provides the screen's analytics services, anything else the repository
    public final int switchId;
    /**
     * Its type depends on switchId, so it is declared as Object and cast in get(); a wrong type
     * throws ClassCastException.
     */
    public final Object module;
    public final Provider provider;

    public LoginRepositoryProvider(Object module, Provider provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.module, set, "analyticsServices", "Login", set);
            }
            default: {
                CustomerService customerService = (CustomerService) ((Provider) this.module).get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.provider.get();
                // A new repository is built on each call, and no cache is involved.
                return new CustomerAccountRepository(customerService, schedulerProvider);
            }
        }
    }
}
