/*
 * The kind passed in selects the binding. Kind 0 turns a Set into an analytics descriptor labelled
 * "Contact Us". Any other value returns a "TouCache" directory under the cache directory supplied
 * by the CacheDirProvider.
 */
package nz.co.alvorio.android.module;

import java.io.File;
import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TouCacheDirProvider implements Factory {
    public final int kind;
    public final Object module;
    /**
     * Typed Factory, so setProvider casts it to Provider to read the Set for kind 0.
     */
    public final Factory provider;

    public TouCacheDirProvider(
            Object module,
            Factory provider,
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
                        "analyticsServices", "Contact Us", set);
            }
            default:
            {
                // In this branch provider must be a CacheDirProvider and module a
                // CacheModule; otherwise the casts throw.
                File cacheDir = (File) ((CacheDirProvider) this.provider).get();
                // null check on the module
                ((CacheModule) module).getClass();
                File provideTouCacheDir = new File(cacheDir, "TouCache");
                // mkdir creates only this last directory and returns false rather than throwing if
                // it already exists or cannot be made, and the File is returned either way.
                provideTouCacheDir.mkdir();
                return provideTouCacheDir;
            }
        }
    }

    private Provider setProvider() {
        return (Provider) this.provider;
    }
}
