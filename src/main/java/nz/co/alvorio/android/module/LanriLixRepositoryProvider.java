/*
 * Switches on an id set at construction, and the meaning of module and provider changes with it:
 * case 0 reads a Set from provider and passes module as a c0_2, while other ids read a
 * PaymentService from module and a SchedulerProvider from provider.
 */
package nz.co.alvorio.android.module;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.repository.LanriLixRepository;
import nz.co.alvorio.android.services.PaymentService;

/**
 * Case 0 returns the analytics descriptor for the "Main Menu" screen, and any other id returns a
 * LanriLixRepository.
 */
public final class LanriLixRepositoryProvider implements Factory {
    // 0 provides the screen's analytics services, anything else the repository
    public final int switchId;
    /**
     * Holds a c0_2 in case 0 and a Provider of PaymentService otherwise; a mismatch fails with
     * ClassCastException.
     */
    public final Object module;
    public final Provider provider;

    public LanriLixRepositoryProvider(Object module, Provider provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                // The same Set is passed as both the second and the last argument, alongside the
                // fixed service key and screen label.
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.module, set, "analyticsServices",
                        "Main Menu", set);
            }
            default: {
                PaymentService paymentService = (PaymentService) ((Provider) this.module).get();
                SchedulerProvider schedulerProvider = (SchedulerProvider) this.provider.get();
                return new LanriLixRepository(paymentService, schedulerProvider);
            }
        }
    }
}
