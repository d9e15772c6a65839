/*
 * Keeps the PaymentOptionsListFragment given at construction in a final field, so the injector
 * reads that same instance.
 */
package modules;

import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment;

/**
 * Holds the payment options list for its injection scope.
 */
public final class PaymentOptionsListModule {
    public final PaymentOptionsListFragment fragment;

    public PaymentOptionsListModule(PaymentOptionsListFragment fragment) {
        this.fragment = fragment;
    }
}
