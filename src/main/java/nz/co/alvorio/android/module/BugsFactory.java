/*
 * Builds the "Bugs" descriptor. On each get it reads a Set from the provider and passes it, with
 * the stored module and the string "analyticsServices", to
 * ChaCha20Poly1305KeyParser.newDescriptor.
 */
package nz.co.alvorio.android.module;

import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class BugsFactory implements dagger.internal.Factory {
    public final com.google.crypto.tink.shaded.protobuf.c0_2 extensionRegistry;
    public final javax.inject.Provider setProvider;

    public BugsFactory(com.google.crypto.tink.shaded.protobuf.c0_2 analyticsContext, javax.inject.Provider setProvider) {
        this.extensionRegistry = analyticsContext;
        this.setProvider = setProvider;
    }

    @Override
    public final Object get() {
        com.google.crypto.tink.shaded.protobuf.c0_2 analyticsContext = this.extensionRegistry;
        javax.inject.Provider setProvider = this.setProvider;
        Set set = (Set) setProvider.get();
        // The same set fills both the second and the fifth argument.
        return ChaCha20Poly1305KeyParser.newDescriptor(analyticsContext, set, "analyticsServices", "Bugs", set);
    }
}
