/*
 * Builds a new MockLoginService on each get() call around the MockResponseLoader the provider
 * supplies.
 */
package nz.co.alvorio.android.module;

import mock.MockModule;
import dagger.internal.Factory;
import javax.inject.Provider;
import mock.MockResponseLoader;

import nz.co.alvorio.android.services.mock.MockLoginService;

public final class MockLoginServiceProvider implements Factory {
    public final MockModule module;
    public final Provider<MockResponseLoader> loaderProvider;

    public MockLoginServiceProvider(MockModule module, Provider<MockResponseLoader> loaderProvider) {
        this.module = module;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public final Object get() {
        MockResponseLoader loader = loaderProvider.get();
        // Fails with NullPointerException on a null module, but only after the loader provider has
        // already run.
        module.getClass();
        return new MockLoginService(loader);
    }
}
