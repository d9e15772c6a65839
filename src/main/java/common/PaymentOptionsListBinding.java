/*
 * Looks up the four payment option views and their dividers under the given root once, in the
 * constructor. bind is a plain alias for that constructor.
 */
package common;

import android.view.View;

import nz.co.alvorio.android.R;

/**
 * The entries of the payment options list (payment_options_list), each with its divider.
 */
public final class PaymentOptionsListBinding {
    /**
     * The view passed in, kept as it is and not cast.
     */
    public final View root;
    public final View paymentTopUp;
    public final View paymentTopUpDivider;
    public final View paymentMakePayment;
    public final View paymentMakePaymentDivider;
    public final View paymentAdjust;
    public final View paymentAdjustDivider;
    public final View paymentHelp;
    public final View paymentHelpDivider;

    public PaymentOptionsListBinding(View root) {
        this.root = root;
        // findViewById returns null for an id that is not under root, and the field is then null;
        // nothing here checks.
        paymentTopUp = root.findViewById(R.id.payment_top_up);
        paymentTopUpDivider = root.findViewById(R.id.payment_top_up_divider);
        paymentMakePayment = root.findViewById(R.id.payment_make_payment);
        paymentMakePaymentDivider = root.findViewById(R.id.payment_make_payment_divider);
        paymentAdjust = root.findViewById(R.id.payment_adjust);
        paymentAdjustDivider = root.findViewById(R.id.payment_adjust_divider);
        paymentHelp = root.findViewById(R.id.payment_help);
        paymentHelpDivider = root.findViewById(R.id.payment_help_divider);
    }

    /**
     * Does no inflation; view must already contain the list's ids.
     */
    public static PaymentOptionsListBinding bind(View view) {
        return new PaymentOptionsListBinding(view);
    }
}
