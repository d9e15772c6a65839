/*
 * Fetches a Set from an untyped Provider and hands it, with the c0_2 value and the labels
 * "analyticsServices" and "Refresh", to ChaCha20Poly1305KeyParser.newDescriptor, returning
 * whatever that call produces.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RefreshAnalyticsFactory
        implements Factory {
    public final c0_2 analytics;
    public final Provider setProvider;

    public RefreshAnalyticsFactory(c0_2 analytics, Provider setProvider) {
        this.analytics = analytics;
        this.setProvider = setProvider;
    }

    @Override
    public final Object get() {
        // The Provider is raw, so the cast to Set is only checked at runtime; the same set is then
        // passed as both the second and last argument.
        Set services = (Set) this.setProvider.get();
        return ChaCha20Poly1305KeyParser.newDescriptor(this.analytics, services, "analyticsServices", "Refresh", services);
    }
}
