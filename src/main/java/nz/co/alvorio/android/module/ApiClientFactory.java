/*
 * Creates a new MockDataProvider on every get call, wrapping the AssetJsonLoader that the injected
 * loader factory supplies.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import app.mock.MockDataProvider;
import nz.co.alvorio.android.util.AssetJsonLoader;
import mock.MockModule;

public final class ApiClientFactory implements Factory {
    public final AssetJsonLoaderFactory clientProvider;

    public ApiClientFactory(MockModule module, AssetJsonLoaderFactory clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // The cast relies on the loader factory yielding an AssetJsonLoader; any other type fails
        // with ClassCastException.
        AssetJsonLoader client = (AssetJsonLoader) clientProvider.get();
        return new MockDataProvider(client);
    }
}
