/*
 * Declares one inject method for MakePaymentFragment; AppComponent.createMakePaymentInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment;

public interface MakePaymentSubcomponent {

    void inject(MakePaymentFragment makePaymentFragment);

}
