/*
 * The field starts null and stays null until it is assigned; nothing here checks it.
 */
package modules;

import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity;

/**
 * Holds the payment options screen for its injection scope; the caller sets it before injecting.
 */
public final class PaymentOptionsModule {
    public PaymentOptionsActivity activity;
}
