/*
 * Declares one inject method for ChoosePaymentsAmountFragment;
 * AppComponent.createChangePaymentsInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment;

public interface ChoosePaymentsAmountSubcomponent {
    void inject(ChoosePaymentsAmountFragment changePaymentsFragment);
}
