/*
 * Mutable holder for a PaymentMethodSelectionDialog; dialog stays null until assigned.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog;

public final class PaymentMethodDialogHolder {
    public PaymentMethodSelectionDialog dialog;
}
