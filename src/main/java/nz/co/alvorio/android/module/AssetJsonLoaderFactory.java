/*
 * Builds a new AssetJsonLoader on each get call from an AssetManager and a Gson, each read from
 * its own provider.
 */
package nz.co.alvorio.android.module;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import nz.co.alvorio.android.util.AssetJsonLoader;

public final class AssetJsonLoaderFactory implements dagger.internal.Factory {

    public final ApplicationHolder module;

    /**
     * Typed as AssetManagerProvider, so its get result is cast to AssetManager.
     */
    public final AssetManagerProvider assetsProvider;

    public final javax.inject.Provider<Gson> gsonProvider;

    public AssetJsonLoaderFactory(ApplicationHolder application, AssetManagerProvider assetsProvider, javax.inject.Provider gsonProvider) {
        this.module = application;
        this.assetsProvider = assetsProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Object get() {
        AssetManager assetManager = (AssetManager) this.assetsProvider.get();
        Gson gson = this.gsonProvider.get();
        // A null module throws NullPointerException here, after both providers have already been
        // read.
        this.module.getClass();
        return new AssetJsonLoader(assetManager, gson);
    }
}
