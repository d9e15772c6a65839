/*
 * The kind given to the constructor selects the binding. Kind 0 turns a Set into an analytics
 * descriptor labelled "Notifications", and any other value builds a CacheCleaner from a List.
 * module and provider are cast per branch, so they must match the kind.
 */
package nz.co.alvorio.android.module;

import java.util.List;
import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.core.CacheCleaner;

public final class NotificationsProvider implements Factory {
    public final int kind;
    public final Object module;
    public final Provider provider;

    public NotificationsProvider(
            Object module,
            Provider provider,
            int kind) {
        this.kind = kind;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Set set = (Set) setProvider().get();
                return ChaCha20Poly1305KeyParser.newDescriptor((com.google.crypto.tink.shaded.protobuf.c0_2) module, set,
                        "analyticsServices", "Notifications", set);
            }
            default:
            {
                // The List is fetched before the CacheModule check, so the provider still runs
                // when module is null.
                List list = (List) this.provider.get();
                // null check on the module
                ((CacheModule) module).getClass();
                return new CacheCleaner(list);
            }
        }
    }

    private Provider setProvider() {
        return (Provider) this.provider;
    }

}
