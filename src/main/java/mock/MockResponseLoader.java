/*
 * Adds nothing to MockDataProvider; the constructor only passes the AssetJsonLoader up, so all
 * behaviour is inherited.
 */
package mock;

import app.mock.MockDataProvider;
import nz.co.alvorio.android.util.AssetJsonLoader;

/**
 * The mock data source as the mock service factories ask for it: the demo responses in assets.
 */
public final class MockResponseLoader extends MockDataProvider {

    public MockResponseLoader(AssetJsonLoader loader) {
        super(loader);
    }
}
