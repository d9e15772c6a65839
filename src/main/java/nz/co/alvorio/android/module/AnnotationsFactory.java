/*
 * Chooses its product by the switch id given at construction. Id 0 passes a Set and the module to
 * ChaCha20Poly1305KeyParser.newDescriptor under "Annotations". Any other id creates a TouService
 * from a RestAdapter and returns it wrapped in a CachingTouService.
 */
package nz.co.alvorio.android.module;

import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.services.TouService;

import retrofit.RestAdapter;

public final class AnnotationsFactory implements dagger.internal.Factory {

    public final int switchId;

    public final Object module;

    public final javax.inject.Provider setProvider;

    public AnnotationsFactory(Object module, javax.inject.Provider provider, int switchId) {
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
                return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Annotations", set);
            }
            default: {
                // The module must be an EmptyModule for this branch; otherwise the cast on the
                // next line throws ClassCastException.
                RestAdapter restAdapter = (RestAdapter) this.setProvider.get();
                ((EmptyModule) this.module).getClass();
                TouService touService = restAdapter.create(TouService.class);
                // The caller gets the wrapper, not the TouService that create returned.
                return new CachingTouService(touService);
            }
        }
    }
}
