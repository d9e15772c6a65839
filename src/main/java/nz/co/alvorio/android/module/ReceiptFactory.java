package nz.co.alvorio.android.module;

import app.callback2.NotificationsPresenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.NotificationsInteractor;

/**
 * Builds the notifications presenter from the session, interactor and crash reporter.
 */
public final class ReceiptFactory implements di.Factory {
    public final inject.DependencyProvider<UserSession> coreProvider;
    public final InteractorProvider interactor;
    public final inject.DependencyProvider<reporting.CrashReporter> crashReporterProvider;

    public ReceiptFactory(inject.DependencyProvider coreProvider, InteractorProvider interactor, inject.DependencyProvider crashReporterProvider) {
        this.coreProvider = coreProvider;
        this.interactor = interactor;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public final Object get() {
        UserSession session = this.coreProvider.get();

        // The interactor provider is untyped; anything other than a NotificationsInteractor throws
        // ClassCastException.
        NotificationsInteractor notificationsInteractor = (NotificationsInteractor) this.interactor.get();

        reporting.CrashReporter crashReporter = this.crashReporterProvider.get();

        return new NotificationsPresenter(session, notificationsInteractor, crashReporter);
    }
}
