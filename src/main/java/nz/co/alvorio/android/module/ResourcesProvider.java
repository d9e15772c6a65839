/*
 * By switchId, returns either a ResourcesConfig wrapping the app's Resources or an analytics
 * descriptor labelled "Move property". Case 0 needs provider to be a ResourcesFactory, whose
 * module field is passed to its static provideInstance, and module to be an AppModule. Other ids
 * need provider to be a Provider of a Set and module to be a c0_2.
 */
package nz.co.alvorio.android.module;

import android.content.res.Resources;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import formatting.ResourcesConfig;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class ResourcesProvider implements Factory {
    // 0 provides the resources config, anything else the screen's analytics services
    public final int switchId;
    public final Object module;
    public final Factory provider;

    public ResourcesProvider(Object object, Factory factory, int i) {
        this.switchId = i;
        this.module = object;
        this.provider = factory;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0: {
                Resources resources = (Resources) ResourcesFactory.provideInstance(
                        ((ResourcesFactory) this.provider).module);
                AppModule appModule = (AppModule) this.module;
                // Throws NullPointerException on a null AppModule, after the Resources lookup has
                // already run.
                appModule.getClass();
                return new ResourcesConfig(resources);
            }
            default: {
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor(
                        (c0_2) this.module, set, "analyticsServices", "Move property", set);
            }
        }
    }
}
