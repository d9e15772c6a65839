/*
 * Assembles a NotificationsPresenter. Each get reads a UserSession, a notifications interactor and
 * a CrashReporter from their providers, in that order, and passes them to a new presenter.
 */
package nz.co.alvorio.android.module;

import app.callback2.NotificationsPresenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.MarkNotificationsAsReadInteractor;

public final class ReceiptFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<UserSession> coreProvider;
    public final MarkNotificationsAsReadInteractorProvider interactor;
    public final javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider;

    /**
     * The first and third parameters are raw Providers assigned to typed fields, so a provider of
     * the wrong type only fails with ClassCastException when get reads from it.
     */
    public ReceiptFactory(javax.inject.Provider coreProvider, MarkNotificationsAsReadInteractorProvider interactor, javax.inject.Provider crashReporterProvider) {
        this.coreProvider = coreProvider;
        this.interactor = interactor;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public final Object get() {
        UserSession session = this.coreProvider.get();

        // The interactor provider is untyped; anything other than a MarkNotificationsAsReadInteractor throws
        // ClassCastException.
        MarkNotificationsAsReadInteractor notificationsInteractor = (MarkNotificationsAsReadInteractor) this.interactor.get();

        app.logging.CrashReporter crashReporter = this.crashReporterProvider.get();

        // A new presenter is built on every get call, and no instance is cached here.
        return new NotificationsPresenter(session, notificationsInteractor, crashReporter);
    }
}
