/*
 * Revokes the current access through LoginService on the io scheduler and reports the outcome, on
 * the main scheduler, to the RevokeAccessCallback given at construction. Completion counts as
 * success and any error as failure. The Throwable itself is not passed on.
 */
package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.services.LoginService;
import rx.Observer;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class LogoutInteractor {

    public final LoginService loginService;
    public final RevokeAccessCallback callback;
    public final SchedulerProvider schedulerProvider;

    public interface RevokeAccessCallback {

        void onSuccess();

        void onError();

    }

    /**
     * Null until revokeAccess first runs; after that it holds the latest request.
     */
    public Subscription subscription;

    public LogoutInteractor(LoginService loginService, RevokeAccessCallback callback,
        SchedulerProvider schedulerProvider) {
        new AtomicReference<>();
        this.loginService = loginService;
        this.callback = callback;
        this.schedulerProvider = schedulerProvider;
    }

    public void revokeAccess() {

        subscription = loginService.revokeAccess()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(new Observer<Void>() {

                @Override
                public void onCompleted() {
                    // Only completion reaches onSuccess; onNext ignores its Void item.
                    callback.onSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError();
                }

                @Override
                public void onNext(Void ignored) {

                }

            });
    }

}
