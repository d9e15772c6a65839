/*
 * Declares one inject method for AdjustPaymentsFragment; AppComponent.createUsageInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment;

public interface AdjustPaymentsSubcomponent {

    void inject(AdjustPaymentsFragment adjustPaymentsFragment);

}
