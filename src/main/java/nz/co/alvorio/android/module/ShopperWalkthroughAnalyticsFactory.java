/*
 * Fetches a Set from an untyped Provider and passes it, with the c0_2 value and the labels
 * "analyticsServices" and "Shopper Walkthrough", to ChaCha20Poly1305KeyParser.newDescriptor.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopperWalkthroughAnalyticsFactory
        implements Factory {
    public final c0_2 analytics;

    public final Provider setProvider;

    public ShopperWalkthroughAnalyticsFactory(c0_2 analytics, Provider setProvider) {
        this.analytics = analytics;
        this.setProvider = setProvider;
    }

    @Override
    public final Object get() {
        // The raw Provider leaves the Set cast to runtime; a non-Set value throws
        // ClassCastException here.
        Set services = (Set) this.setProvider.get();
        // The set is passed twice, as the second and last arguments, in the same way the other
        // analytics factories call newDescriptor.
        return ChaCha20Poly1305KeyParser.newDescriptor(this.analytics, services, "analyticsServices", "Shopper Walkthrough", services);
    }
}
