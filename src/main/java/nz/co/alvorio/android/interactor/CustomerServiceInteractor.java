/*
 * Holds a CustomerService and the schedulers for its calls, with one subscription that starts as
 * an empty BooleanSubscription so unsubscribe works before anything else is assigned.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.CustomerService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class CustomerServiceInteractor {
    public final CustomerService service;
    public final SchedulerProvider schedulers;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public CustomerServiceInteractor(CustomerService service, SchedulerProvider schedulers) {
        this.service = service;
        this.schedulers = schedulers;
    }

    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
