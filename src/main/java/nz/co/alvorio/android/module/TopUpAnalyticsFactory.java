/*
 * Builds the "Top Up Payment" descriptor on each get. It reads a Set from the provider and passes
 * it, with the stored module and the string "analyticsServices", to
 * ChaCha20Poly1305KeyParser.newDescriptor.
 */
package nz.co.alvorio.android.module;

import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class TopUpAnalyticsFactory implements dagger.internal.Factory {
    public final com.google.crypto.tink.shaded.protobuf.c0_2 extensionRegistry;
    public final javax.inject.Provider setProvider;

    public TopUpAnalyticsFactory(com.google.crypto.tink.shaded.protobuf.c0_2 extensionRegistry, javax.inject.Provider setProvider) {
        this.extensionRegistry = extensionRegistry;
        this.setProvider = setProvider;
    }

    @Override
    public final Object get() {
        com.google.crypto.tink.shaded.protobuf.c0_2 module = this.extensionRegistry;
        Set set = (Set) this.setProvider.get();
        // The set is passed twice, as both the second and the fifth argument.
        return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Top Up Payment", set);
    }
}
