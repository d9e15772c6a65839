/*
 * Holds the AppComponents, LoginService and SchedulerProvider for token work. TokenCallback is an
 * empty type that ForgotPasswordObserver casts to ForgotPasswordPresenter.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.core.AppComponents;
import nz.co.alvorio.android.services.LoginService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class TokenInteractor {

    public interface TokenCallback {

    }

    public final AppComponents sessionStore;
    public final LoginService loginService;
    public final SchedulerProvider schedulerProvider;
    /**
     * Starts as a BooleanSubscription, so unsubscribing before any request needs no null check.
     */
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public TokenInteractor(AppComponents sessionStore, LoginService loginService, SchedulerProvider schedulerProvider) {
        this.sessionStore = sessionStore;
        this.loginService = loginService;
        this.schedulerProvider = schedulerProvider;
    }
}
