/*
 * Builds the analytics descriptor for the "Payment Options" screen on each get() call, from the
 * module and the Set the services provider yields.
 */
package nz.co.alvorio.android.module;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class PaymentOptionsAnalyticsProvider implements Factory {
    public final c0_2 module;
    public final Provider servicesProvider;

    public PaymentOptionsAnalyticsProvider(c0_2 module, Provider servicesProvider) {
        this.module = module;
        this.servicesProvider = servicesProvider;
    }

    @Override
    public final Object get() {
        Set set = (Set) servicesProvider.get();
        // The same Set instance goes in as both the second and the fifth argument.
        return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Payment Options", set);
    }
}
