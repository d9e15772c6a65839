/*
 * Carries the payment fragment into its injector; the field is final, so there is one instance per
 * holder.
 */
package di;

import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment;

/**
 * Holds the MakePaymentFragment for its injector.
 */
public final class MakePaymentFragmentInjector {
    public final MakePaymentFragment fragment;

    public MakePaymentFragmentInjector(MakePaymentFragment fragment) {
        this.fragment = fragment;
    }
}
