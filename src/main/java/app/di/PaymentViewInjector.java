/*
 * Declares one inject method taking a ConsumerStore; AppComponent.createPaymentViewInjector
 * returns it.
 */
package app.di;

import consumer.ConsumerStore;

public interface PaymentViewInjector {

    void inject(ConsumerStore paymentView);

}
