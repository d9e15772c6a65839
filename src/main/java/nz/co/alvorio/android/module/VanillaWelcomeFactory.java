/*
 * Returns one of two objects, chosen by the switch id given at construction. Id 0 reads a Set and
 * builds the "Vanilla welcome" descriptor with the module. Every other id reads a RestAdapter and
 * creates a LoginService. The untyped module and provider must match the casts of whichever branch
 * runs.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.services.LoginService;

import retrofit.RestAdapter;

public final class VanillaWelcomeFactory implements dagger.internal.Factory {

    public final int switchId;

    public final Object module;

    public final javax.inject.Provider setProvider;

    public VanillaWelcomeFactory(Object module, javax.inject.Provider provider, int switchId) {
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
                // The same set fills the second and the last argument.
                return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Vanilla welcome", set);
            }
            default: {
                // Reached for any id other than 0; for example, both 1 and 5 end up here.
                RestAdapter restAdapter = (RestAdapter) this.setProvider.get();
                ((EmptyModule) this.module).getClass();
                LoginService loginService = restAdapter.create(LoginService.class);
                // A null from create becomes a NullPointerException with this message.
                Preconditions.checkNotNull(loginService, "Cannot return null from a non-@Nullable @Provides method");
                return loginService;
            }
        }
    }
}
