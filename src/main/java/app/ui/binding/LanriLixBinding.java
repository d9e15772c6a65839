/*
 * Collects the top-up screen's views from an inflated root, so the fragment reaches the amount
 * input, the labels, the progress bar and the terms and pay view without further lookups. bind is
 * only a static form of the constructor, and the constructor finds every field once, by id, under
 * the given root. complianceView is the same object as agreeTermsAndPay, so state set through
 * either name shows through both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.MessageBubbleHeaderView;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import nz.co.alvorio.android.ui.widget.payment.AgreeTermsAndPayView;

/**
 * The views of the top-up screen (fragment_top_up_payment).
 */
public final class LanriLixBinding {
    public final View root;
    public final MessageBubbleHeaderView messageHeader;
    public final TextView accountLabel;
    public final TextView paymentMethodLabel;
    public final TextView surchargeText;
    /** The row that holds the surcharge text. */
    public final View surchargeRow;
    public final TextView amountHint;
    public final EditText amountInput;
    public final TextView placeholderLabel;
    public final TextView errorLabel;
    public final TextView hintText;
    public final TextView summaryText;
    public final TextView totalText;
    public final ProgressBar progress;
    public final AgreeTermsAndPayView agreeTermsAndPay;
    /** The terms and pay view also shows the payment method's compliance. */
    public final AgreeTermsAndPayView complianceView;
    /** The button that opens the payment method dialog; the pay button is inside the terms and pay view. */
    public final Button payButton;

    /**
     * No cast is made on the root, so any view works; an id the layout lacks leaves its field
     * null, while a view of another type than the field throws ClassCastException when it is
     * assigned.
     */
    public LanriLixBinding(View root) {
        this.root = root;
        messageHeader = root.findViewById(R.id.message_header);
        accountLabel = root.findViewById(R.id.account_label);
        paymentMethodLabel = root.findViewById(R.id.payment_method_label);
        surchargeText = root.findViewById(R.id.surcharge_text);
        // The row and its text are separate views, so the whole row can be hidden while the text
        // is set on its own.
        surchargeRow = root.findViewById(R.id.surcharge_row);
        amountHint = root.findViewById(R.id.amount_hint);
        amountInput = root.findViewById(R.id.amount_input);
        placeholderLabel = root.findViewById(R.id.placeholder_label);
        errorLabel = root.findViewById(R.id.error_label);
        hintText = root.findViewById(R.id.hint_text);
        summaryText = root.findViewById(R.id.summary_text);
        totalText = root.findViewById(R.id.total_text);
        progress = root.findViewById(R.id.progress);
        agreeTermsAndPay = root.findViewById(R.id.agree_terms_and_pay);
        complianceView = agreeTermsAndPay;
        payButton = root.findViewById(R.id.change_payment_method_button);
    }

    /**
     * Only searches the given view; nothing is inflated or attached here.
     */
    public static LanriLixBinding bind(View view) {
        return new LanriLixBinding(view);
    }
}
