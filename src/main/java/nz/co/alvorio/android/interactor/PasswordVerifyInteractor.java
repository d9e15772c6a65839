package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class PasswordVerifyInteractor {
    public final SchedulerProvider schedulers;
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
        rx.internal.operators.w_2 onSubscribe = new rx.internal.operators.w_2<>(callable);
        x6.g_2 single = new x6.g_2<>(onSubscribe);

        SchedulerProvider schedulers = this.schedulers;
        x6.g_2 scheduledSingle = single.d(schedulers.subscribeScheduler());
        x6.g_2 resultSingle = scheduledSingle.a(schedulers.observeScheduler());

        PasswordVerifySubscriber subscriber = new PasswordVerifySubscriber(callback);
        Subscription sub = resultSingle.c(new x6.h(subscriber));
        subscription = sub;
    }
}
