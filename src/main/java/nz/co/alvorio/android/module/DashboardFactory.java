/*
 * Serves one of two objects, depending on the switch id given at construction. Id 0 reads a Set
 * and builds the "Dashboard" descriptor with the module. Every other id reads a RestAdapter and
 * creates a PaymentService. Because module and provider are untyped, each must match the types its
 * branch casts to.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

import nz.co.alvorio.android.services.PaymentService;

import retrofit.RestAdapter;

public final class DashboardFactory implements dagger.internal.Factory {
    public final int switchId;

    public final Object module;
    public final javax.inject.Provider setProvider;

    public DashboardFactory(Object module, javax.inject.Provider provider, int switchId) {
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
                // The set is passed twice, as the second and the last argument.
                return ChaCha20Poly1305KeyParser.newDescriptor(module, set, "analyticsServices", "Dashboard", set);
            }
            default: {
                // Reached for any nonzero id; for example, switchId 3 takes this path just as 1
                // does.
                RestAdapter restAdapter = (RestAdapter) this.setProvider.get();
                ((EmptyModule) this.module).getClass();
                PaymentService paymentService = restAdapter.create(PaymentService.class);
                // Throws NullPointerException with this message if create returned null.
                Preconditions.checkNotNull(paymentService, "Cannot return null from a non-@Nullable @Provides method");
                return paymentService;
            }
        }
    }
}
