/*
 * Holds the customer service, a tracker and a subscription. It also holds a scheduler provider,
 * which defaults to RxSchedulers and can be reassigned because the field is neither final nor
 * private.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.CustomerService;

public final class CustomerServiceInteractor2 {
  /** Provides connectivity to the Customer services layer. */
  public final CustomerService customerService;

  public final U4.c_2 tracker;

  /** Holds our current subscriptions. */
  public rx.Subscription subscription;

  public app.rx2.SchedulerProvider schedulers = new app.rx2.RxSchedulers();

  public CustomerServiceInteractor2(CustomerService customerService, U4.c_2 tracker) {
    this.subscription = new rx.subscriptions.BooleanSubscription();

    this.customerService = customerService;
    this.tracker = tracker;
  }
}
