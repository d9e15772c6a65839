/*
 * Supplies the application's AssetManager, read through the held ApplicationHolder on every get
 * call.
 */
package nz.co.alvorio.android.module;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetManagerProvider implements Factory {

    public final ApplicationHolder module;

    public AssetManagerProvider(ApplicationHolder module) {this.module = module;}

    @Override
    public Object get() {
        final AssetManager proxy = module.application.getAssets();
        // Throws NullPointerException with this message if getAssets returned null, instead of
        // handing null to callers.
        Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable @Provides method");
        return proxy;
    }
}
