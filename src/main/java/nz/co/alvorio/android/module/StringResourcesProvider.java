/*
 * Returns, by switchId, either a StringResources built over the app's Resources or an analytics
 * descriptor labelled "Push Notification". The same two fields change roles per case: for 0,
 * provider is read as a ResourcesFactory and module as an AppModule; otherwise provider is read as
 * a Provider and module as a c0_2.
 */
package nz.co.alvorio.android.module;

import android.content.res.Resources;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import formatting.StringResources;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class StringResourcesProvider implements Factory {
    // 0 provides the string resources, anything else the screen's analytics services
    public final int switchId;
    public final Object module;
    public final Factory provider;

    public StringResourcesProvider(Object module, Factory provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0: {
                // Calls the static provideInstance with the factory's module field instead of the
                // factory's own get().
                Resources resources = ResourcesFactory.provideInstance(((ResourcesFactory) this.provider).module);
                ((AppModule) this.module).getClass();
                return new StringResources(resources);
            }
            default: {
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.module, set, "analyticsServices",
                        "Push Notification", set);
            }
        }
    }
}
