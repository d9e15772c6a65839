/*
 * Fetches the customer from CustomerService on the io scheduler and hands it, or the error, to a
 * CustomerCallback on the main thread. Only one fetch is live at a time: each subscribe call
 * cancels the stored subscription before replacing it, and unsubscribe cancels it outright.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.CustomerService;
import rx.Subscription;
import nz.co.alvorio.android.model.Customer;
import app.rx2.SchedulerProvider;

public final class CustomerInteractor {

    /**
     * Both methods have empty defaults, so an implementer can override only the outcome it needs.
     */
    public interface CustomerCallback {
        default void onCustomerLoaded(Customer customer) {
        }

        default void onError(Throwable error) {
        }
    }

    public final CustomerService customerService;
    public final SchedulerProvider schedulerProvider;
    /**
     * Starts as a BooleanSubscription, so the first subscribe can call unsubscribe without a null
     * check.
     */
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public CustomerInteractor(CustomerService customerService, SchedulerProvider schedulerProvider) {
        this.customerService = customerService;
        this.schedulerProvider = schedulerProvider;
    }

    /** Loads the customer for callback; an earlier load is dropped. */
    public void subscribe(CustomerCallback callback) {
        subscription.unsubscribe();
        subscription = customerService.getCustomer()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(dto -> callback.onCustomerLoaded((Customer) dto.data), callback::onError);
    }

    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
