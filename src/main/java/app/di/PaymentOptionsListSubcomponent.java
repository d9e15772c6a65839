/*
 * Declares one inject method for PaymentOptionsListFragment;
 * AppComponent.createPaymentOptionsListInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment;

public interface PaymentOptionsListSubcomponent {

    void inject(PaymentOptionsListFragment paymentOptionsListFragment);

}
