/*
 * Declares one inject method for PaymentMethodSelectionDialog;
 * AppComponent.createMeterReadingInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog;

public interface PaymentMethodSelectionInjector {

    void inject(PaymentMethodSelectionDialog paymentMethodSelectionDialog);

}
