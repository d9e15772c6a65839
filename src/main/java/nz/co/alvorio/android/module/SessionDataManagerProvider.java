/*
 * Builds a new SessionDataManager on each get() call from the data provider and user session that
 * the two providers supply.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;

import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.SessionDataManager;
import nz.co.alvorio.android.core.UserSession;

public final class SessionDataManagerProvider implements Factory {
    public final AppModule module;
    public final Provider<DataProvider> dataProviderProvider;
    public final Provider<UserSession> userSessionProvider;

    public SessionDataManagerProvider(AppModule module, Provider<DataProvider> dataProviderProvider,
            Provider<UserSession> userSessionProvider) {
        this.module = module;
        this.dataProviderProvider = dataProviderProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public final Object get() {
        DataProvider dataProvider = dataProviderProvider.get();
        UserSession userSession = this.userSessionProvider.get();
        // The null check on module comes after both providers have run, so their get() work is
        // already done even when this throws NullPointerException.
        module.getClass();
        return new SessionDataManager(dataProvider, userSession);
    }
}
