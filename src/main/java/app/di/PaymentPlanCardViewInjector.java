/*
 * Declares one inject method for PaymentPlanCardView; AppComponent.createMyDevicesFragmentInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.summary.PaymentPlanCardView;

public interface PaymentPlanCardViewInjector {

    void inject(PaymentPlanCardView view);

}
