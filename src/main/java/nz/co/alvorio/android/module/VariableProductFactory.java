/*
 * Chooses its product by the switch id fixed at construction. Id 0 builds the "Variable Product"
 * descriptor from a Set and the stored module. Any other id creates a CustomerService from a
 * RestAdapter. Despite its name, the extensionRegistry field holds the module for either branch,
 * so its type must match the branch's cast.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.services.CustomerService;

import retrofit.RestAdapter;

public final class VariableProductFactory implements dagger.internal.Factory {

    public final int switchId;

    public final Object extensionRegistry;

    public final javax.inject.Provider setProvider;

    public VariableProductFactory(Object extensionRegistry, javax.inject.Provider provider, int switchId) {
        this.switchId = switchId;
        this.extensionRegistry = extensionRegistry;
        this.setProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0: {
                Set set = (Set) ((javax.inject.Provider) this.setProvider).get();
                com.google.crypto.tink.shaded.protobuf.c0_2 extensionRegistry = (com.google.crypto.tink.shaded.protobuf.c0_2) this.extensionRegistry;
                // The set appears twice in the call, as the second and the fifth argument.
                return ChaCha20Poly1305KeyParser.newDescriptor(extensionRegistry, set, "analyticsServices", "Variable Product", set);
            }
            default: {
                // Every nonzero id lands here; for example, switchId 2 reads the provider as a
                // RestAdapter.
                RestAdapter restAdapter = (RestAdapter) this.setProvider.get();
                ((EmptyModule) this.extensionRegistry).getClass();
                CustomerService service = restAdapter.create(CustomerService.class);
                // Throws NullPointerException with the given message if create returned null.
                Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
                return service;
            }
        }
    }
}
