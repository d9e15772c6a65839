/*
 * Supplies the app's cache directory, read from the injected Context on each get() call.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.io.File;

public final class CacheDirProvider implements Factory {
    public final Provider<Context> contextProvider;

    public CacheDirProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        File cacheDir = contextProvider.get().getCacheDir();
        // A null directory fails here with a NullPointerException carrying this message, so
        // consumers never receive null.
        Preconditions.checkNotNull(cacheDir, "Cannot return null from a non-@Nullable @Provides method");
        return cacheDir;
    }
}
