/*
 * Calls LoginService.revokeAccess on the io scheduler and reports on the main scheduler through
 * RevokeAccessCallback. Completion calls onSessionEnded and any error calls onSessionExpired, so
 * exactly one callback fires per revoke. execute only forwards to revokeAccess, and the resulting
 * Subscription is kept in a public field.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.LoginService;
import rx.Observer;
import rx.Subscription;
import app.rx2.SchedulerProvider;

/**
 * Logs out: revokes this device's token on the server, then has the callback (the application)
 * reset the app, which posts AccessRevokedEvent.
 */
public final class RevokeAccessInteractor {

    /**
     * Told how the session finished: ended by the revoke, or already unusable when it failed.
     */
    public interface RevokeAccessCallback {

        void onSessionExpired();

        void onSessionEnded();
    }

    public final LoginService loginService;
    public final RevokeAccessCallback callback;
    public final SchedulerProvider schedulerProvider;
    public Subscription subscription;

    public RevokeAccessInteractor(LoginService loginService, RevokeAccessCallback callback,
        SchedulerProvider schedulerProvider) {
        this.loginService = loginService;
        this.callback = callback;
        this.schedulerProvider = schedulerProvider;
    }

    public void execute() {
        revokeAccess();
    }

    public void revokeAccess() {
        // Each call stores a new Subscription in the field. Because callbacks are observed on the
        // main scheduler, the callback may touch the UI.
        subscription = loginService.revokeAccess()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(new Observer<Void>() {
                @Override
                public void onCompleted() {
                    callback.onSessionEnded();
                }

                @Override
                public void onError(Throwable e) {
                    // The token could not be revoked, so it is dropped here all the same.
                    callback.onSessionExpired();
                }

                @Override
                public void onNext(Void ignored) {
                }
            });
    }
}
