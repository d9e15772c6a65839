package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.CustomerService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

/**
 * Holds the customer service and scheduler for customer calls.
 */
public final class CustomerInteractor {

    public interface CustomerCallback {
    }

    public final CustomerService customerService;
    public final SchedulerProvider schedulerProvider;
    /**
     * Starts with a placeholder subscription rather than null.
     */
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public CustomerInteractor(CustomerService customerService, SchedulerProvider schedulerProvider) {
        this.customerService = customerService;
        this.schedulerProvider = schedulerProvider;
    }
}
