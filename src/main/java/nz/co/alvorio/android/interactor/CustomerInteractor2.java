/*
 * Loads the customer from CustomerRepository and hands it to a CustomerCallback on the Android
 * main thread. attach first calls detach and then stores the new subscription, so a second attach
 * cancels the first load. The field starts as a BooleanSubscription, so detach works even before
 * any attach.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.CustomerRepository;

public final class CustomerInteractor2 {
  /** The repository we'll use to fetch a customer. */
  public final CustomerRepository customerRepository;

  public final K4.f_2 appConfig;

  /** Holds our current subscriptions */
  public rx.Subscription subscription;

  public CustomerInteractor2(CustomerRepository customerRepository, K4.f_2 appConfig) {
    this.subscription = new rx.subscriptions.BooleanSubscription();

    this.customerRepository = customerRepository;
    this.appConfig = appConfig;
  }

  /**
   * Loads the customer for the callback; detach ends the load.
   */
  public void attach(final CustomerCallback callback) {
    detach();
    // observeOn moves delivery to the main thread, so callbacks may touch views. Success goes to
    // onCustomerLoaded and errors go to onPropertiesError.
    subscription = customerRepository.getCustomer().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(callback::onCustomerLoaded, callback::onPropertiesError);
  }

  public void detach() {
    // The check skips a subscription that has already ended, for example after a second detach.
    if (!subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public interface CustomerCallback {
    void onCustomerLoaded(nz.co.alvorio.android.model.Customer customer);

    void onPropertiesError(Throwable throwable);
  }
}
