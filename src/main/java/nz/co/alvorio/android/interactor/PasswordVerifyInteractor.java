/*
 * Runs a password check through PasswordHashCallable as an Rx Single, doing the hashing on the
 * provider's subscribe scheduler and handing the Boolean to a VerifyCallback on its observe
 * scheduler via PasswordVerifySubscriber.
 */
package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class PasswordVerifyInteractor {
    public final SchedulerProvider schedulers;
    /**
     * Null until verify has been called once.
     */
    public Subscription subscription;

    public interface VerifyCallback {
        void onResult(Boolean result);
    }

    public PasswordVerifyInteractor(SchedulerProvider schedulers) {
        new AtomicReference<>();
        this.schedulers = schedulers;
    }

    public final void verify(String password, String hash, VerifyCallback callback) {
        PasswordHashCallable callable = new PasswordHashCallable(hash, password);
        rx.internal.operators.SingleFromCallable onSubscribe = new rx.internal.operators.SingleFromCallable<>(callable);
        rx.Single single = rx.Single.create(onSubscribe);

        SchedulerProvider schedulers = this.schedulers;
        // subscribeOn decides where the callable runs, so the hashing stays off the thread that
        // called verify whenever the provider supplies a background scheduler.
        rx.Single scheduledSingle = single.subscribeOn(schedulers.subscribeScheduler());
        rx.Single resultSingle = scheduledSingle.observeOn(schedulers.observeScheduler());

        PasswordVerifySubscriber subscriber = new PasswordVerifySubscriber(callback);
        Subscription sub = resultSingle.subscribe(subscriber);
        subscription = sub;
    }
}
