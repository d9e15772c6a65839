/*
 * Uses kind to choose between two products built from untyped source and provider fields. With
 * kind 0, source must be a c0_2 and the provider must yield a Set, which go to
 * ChaCha20Poly1305KeyParser.newDescriptor with the label "Security". With any other kind, source
 * must be a JsonModule and the provider must yield a Gson, and a new GsonHolder is returned.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecurityAnalyticsFactory
        implements Factory {
    /**
     * Only 0 is tested; every other value, negative ones included, takes the Gson branch.
     */
    public final int kind;
    public final Object source;
    public final Provider provider;

    public SecurityAnalyticsFactory(Object source, Provider provider, int kind) {
        this.kind = kind;
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Set services = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.source, services, "analyticsServices", "Security", services);
            }
            default: {
                // If kind does not match what was actually stored in source and provider, one of
                // these casts throws ClassCastException.
                com.google.gson.Gson gson = (com.google.gson.Gson) this.provider.get();
                JsonModule module = (JsonModule) this.source;
                module.getClass();
                // The same Gson is passed for both of the last two constructor parameters.
                return new GsonHolder(module, gson, gson);
            }
        }
    }
}
