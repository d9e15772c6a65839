/*
 * Each get reads a UserSession from the provider, null-checks the ApplicationHolder module, and
 * returns a new PaymentMethodTracker built on that session.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.core.PaymentMethodTracker;
import nz.co.alvorio.android.core.UserSession;

public final class PaymentMethodTrackerFactory implements dagger.internal.Factory {
    public final ApplicationHolder module;
    public final javax.inject.Provider<UserSession> coreProvider;

    public PaymentMethodTrackerFactory(ApplicationHolder applicationHolder, javax.inject.Provider<UserSession> coreProvider) {
        this.module = applicationHolder;
        this.coreProvider = coreProvider;
    }

    @Override
    public final Object get() {
        UserSession session = this.coreProvider.get();
        // The session is fetched before this check, so a null module fails only after the provider
        // has run.
        this.module.getClass();
        return new PaymentMethodTracker(session);
    }
}
