/*
 * Returns one of two objects, picked by the switch id fixed at construction. Id 0 builds a
 * descriptor from a Set, and every other id builds a ProductService from a RestAdapter. The module
 * and provider fields are untyped, so each id needs them to hold the types its branch casts to.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.services.ProductService;

import retrofit.RestAdapter;

public final class AccountDetailsFactory implements dagger.internal.Factory {

    public final int switchId;

    public final Object module;

    public final javax.inject.Provider setProvider;

    public AccountDetailsFactory(Object module, javax.inject.Provider provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.setProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0: {
                Set set = (Set) ((javax.inject.Provider) this.setProvider).get();
                com.google.crypto.tink.shaded.protobuf.c0_2 module = (com.google.crypto.tink.shaded.protobuf.c0_2) this.module;
                // The same set goes in as both the second and the last argument, next to the
                // strings "analyticsServices" and "Account Details".
                return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Account Details", set);
            }
            default: {
                // Any id but 0 lands here; for example, switchId 1 or 7 both read the provider as
                // a RestAdapter.
                RestAdapter restAdapter = (RestAdapter) this.setProvider.get();
                ((EmptyModule) this.module).getClass();
                ProductService productService = restAdapter.create(ProductService.class);
                // If create returned null, this throws a NullPointerException with the given
                // message.
                Preconditions.checkNotNull(productService, "Cannot return null from a non-@Nullable @Provides method");
                return productService;
            }
        }
    }
}
