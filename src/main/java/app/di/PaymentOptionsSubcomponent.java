/*
 * Declares one inject method for PaymentOptionsActivity; AppComponent.createPaymentOptionsInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity;

public interface PaymentOptionsSubcomponent {

    void inject(PaymentOptionsActivity paymentOptionsActivity);

}
