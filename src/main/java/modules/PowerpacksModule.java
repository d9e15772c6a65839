/*
 * Keeps the ChangePaymentDateActivity given at construction in a final field and does nothing else
 * with it.
 */
package modules;

import nz.co.alvorio.android.ui.changepayment.ChangePaymentDateActivity;

/**
 * Holds the change-payment-date screen for its injection scope.
 */
public final class PowerpacksModule {
    public final ChangePaymentDateActivity activity;

    public PowerpacksModule(ChangePaymentDateActivity activity) {
        this.activity = activity;
    }
}
