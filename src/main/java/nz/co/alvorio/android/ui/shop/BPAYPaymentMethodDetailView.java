/*
 * Lays out two text views stacked vertically, account above reference, and fills them from a
 * PaymentMethod.
 */
package nz.co.alvorio.android.ui.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.alvorio.android.model.PaymentMethod;

/**
 * How to pay a BPAY bill: the account the payment goes to and the reference to quote.
 */
public class BPAYPaymentMethodDetailView extends LinearLayout {
    public final TextView accountText;
    public final TextView referenceText;

    public BPAYPaymentMethodDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        accountText = new TextView(context);
        referenceText = new TextView(context);
        addView(accountText);
        addView(referenceText);
    }

    /**
     * The reference is shown only once the account data is loaded.
     */
    public void setPayment(PaymentMethod paymentMethod, boolean loaded) {
        accountText.setText(paymentMethod.getAccountName());
        String reference = paymentMethod.getReferenceNumber();
        // Both conditions must hold; otherwise the text is cleared and the view collapsed, so a
        // reference from an earlier call never stays on screen. For example, a loaded method with
        // no reference gets empty text and GONE.
        referenceText.setText(loaded && reference != null ? reference : "");
        referenceText.setVisibility(loaded && reference != null ? VISIBLE : GONE);
    }
}
