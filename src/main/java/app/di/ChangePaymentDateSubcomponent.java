/*
 * Declares one inject method for ChangePaymentDateActivity; AppComponent.createPowerpacksInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.changepayment.ChangePaymentDateActivity;

public interface ChangePaymentDateSubcomponent {
    void inject(ChangePaymentDateActivity changePaymentDateActivity);
}
