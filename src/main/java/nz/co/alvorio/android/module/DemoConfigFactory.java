/*
 * Creates a DemoConfig from the loaded field of the UserSession obtained from its Provider, after
 * null-checking the module.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.DemoConfig;
import javax.inject.Provider;

public final class DemoConfigFactory
        implements Factory {
    public final AppModule module;
    public final Provider<UserSession> appProvider;

    public DemoConfigFactory(AppModule module, Provider<UserSession> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public final Object get() {
        UserSession app = appProvider.get();
        module.getClass();
        // The loaded value is read when get runs, so a DemoConfig reflects the session as it was
        // at creation time.
        return new DemoConfig(app.loaded);
    }
}
