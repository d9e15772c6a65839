/*
 * Keeps a JalneTiaApi and a SchedulerProvider together with a subscription field that begins as an
 * empty BooleanSubscription, so it is never null after construction.
 */
package nz.co.alvorio.android.interactor;

import app.jalnetia.graph.JalneTiaApi;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class DeferredInteractor {
    public final JalneTiaApi repository;
    public final SchedulerProvider schedulers;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public DeferredInteractor(JalneTiaApi repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }
}
