/*
 * Loads the customer from CustomerRepository and hands it, or the error, to a GetCustomerCallback
 * on the Android main thread. fetchCustomer cancels any earlier fetch first, so at most one
 * callback per interactor is pending. unsubscribe can also be called on teardown.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.repository.CustomerRepository;
import rx.Observer;
import rx.Subscription;

public final class GetCustomerInteractor {

    public final CustomerRepository customerRepository;

    public interface GetCustomerCallback {

        void onSuccess(Customer customer);

        void onError(Throwable throwable);

    }

    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public GetCustomerInteractor(CustomerRepository customerRepository) {
        this.customerRepository = customerRepository;
    }

    public void unsubscribe() {
        // Because of this check, calling unsubscribe before any fetch, or more than once, does no
        // harm.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void fetchCustomer(final GetCustomerCallback callback) {
        unsubscribe();
        // There is no subscribeOn here, so the work runs on whatever scheduler the repository's
        // observable uses. Only delivery is moved to the main thread.
        subscription = customerRepository.getCustomer()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<Customer>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(e);
                }

                @Override
                public void onNext(Customer customer) {
                    callback.onSuccess(customer);
                }
            });
    }

}
