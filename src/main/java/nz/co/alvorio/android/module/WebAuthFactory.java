/*
 * Builds the "Web Auth - Authenticated" descriptor on each get by reading a Set from the provider
 * and passing it, with the stored module and "analyticsServices", to
 * ChaCha20Poly1305KeyParser.newDescriptor.
 */
package nz.co.alvorio.android.module;

import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class WebAuthFactory implements dagger.internal.Factory {

    public final com.google.crypto.tink.shaded.protobuf.c0_2 extensionRegistry;

    public final javax.inject.Provider setProvider;

    public WebAuthFactory(com.google.crypto.tink.shaded.protobuf.c0_2 module, javax.inject.Provider provider) {
        this.extensionRegistry = module;
        this.setProvider = provider;
    }

    @Override
    public final Object get() {
        com.google.crypto.tink.shaded.protobuf.c0_2 module = this.extensionRegistry;
        Set set = (Set) this.setProvider.get();
        // The set is passed both as the second and as the fifth argument.
        return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Web Auth - Authenticated", set);
    }
}
