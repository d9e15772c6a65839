/*
 * Returns a new NoOpMarker on each get, after reading the cache-dir and Gson providers and
 * null-checking the module.
 */
package nz.co.alvorio.android.module;

import com.google.gson.Gson;

import nz.co.alvorio.android.util.NoOpMarker;

public final class NoOpMarkerFactory implements dagger.internal.Factory {
    public final MarkerModule module;
    public final TouCacheDirProvider cacheDirProvider;
    public final javax.inject.Provider<Gson> gsonProvider;

    public NoOpMarkerFactory(MarkerModule markerModule, TouCacheDirProvider touCacheDirProvider, javax.inject.Provider gsonProvider) {
        this.module = markerModule;
        this.cacheDirProvider = touCacheDirProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Object get() {
        this.cacheDirProvider.get();
        Gson gson = this.gsonProvider.get();
        // A null module throws NullPointerException here, after both providers have been read.
        this.module.getClass();
        return new NoOpMarker();
    }
}
