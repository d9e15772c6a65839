/*
 * Uses kind to choose the product. With kind 0, the Set from the provider and the c0_2 source go
 * to ChaCha20Poly1305KeyParser.newDescriptor with the label "Settings". With any other kind,
 * source is cast to JsonModule and null-checked, and a new DefaultHolder is returned.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.util.AppUtils;

public final class SettingsAnalyticsFactory
        implements Factory {
    /**
     * Zero selects the descriptor branch; any other value selects the DefaultHolder branch.
     */
    public final int kind;
    public final Object source;
    public final Provider provider;

    public SettingsAnalyticsFactory(Object source, Provider provider, int kind) {
        this.kind = kind;
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Set services = (Set) ((Provider) this.provider).get();
                // If source is not a c0_2 when kind is 0, this cast throws ClassCastException.
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) source, services, "analyticsServices", "Settings", services);
            }
            default: {
                AppUtils utils = (AppUtils) this.provider.get();
                ((JsonModule) source).getClass();
                return new DefaultHolder();
            }
        }
    }
}
