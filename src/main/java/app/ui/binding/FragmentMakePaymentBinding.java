/*
 * Gives the make-payment presenter and fragment typed access to the screen's views. The caller
 * passes in most views; the constructor looks up the rest from the scroll view root: the total
 * amount, the progress bar, the card name and details, and the surcharge text and its container.
 * Several fields are second names for a view that is already held, so a change made through either
 * name reaches the same widget.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import nz.co.alvorio.android.R;

import nz.co.alvorio.android.ui.widget.MessageBubbleHeaderView;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.ui.widget.payment.AgreeTermsAndPayView;

/**
 * The views of the make-payment screen (fragment_make_payment): the payment method row shows the
 * card, the total payment row the amount to pay.
 */
public final class FragmentMakePaymentBinding {
    public final ScrollView root;
    public final MessageBubbleHeaderView bubbleHeader;
    public final ConstraintLayout paymentMethodOption;
    public final TextView paymentMethodText;
    public final TextView amountText;
    public final View divider;
    public final View divider01;
    public final View divider02;
    public final View divider03;
    public final View divider04;
    public final AgreeTermsAndPayView agreePay;
    public final TextView titleAccount;
    public final TextView titleAmount;
    public final TextView titlePaymentMethod;
    public final TextView totalPaymentText;
    // The views the presenter fills, looked up from the root.
    public final ContentLoadingProgressBar progressView;
    /** The amount shown; cleared after a payment. */
    public final TextView amountInput;
    /** The terms and pay view also shows the payment method's compliance. */
    public final AgreeTermsAndPayView complianceView;
    public final TextView paymentMethodName;
    public final TextView paymentMethodAccount;
    public final TextView surchargeDisclaimer;
    public final View surchargeContainer;

    /**
     * Fields are assigned in parameter order. root must not be null, because the lookups below
     * call findViewById on it; an id the layout lacks leaves its field null, and a view of another
     * type throws ClassCastException when it is assigned.
     */
    public FragmentMakePaymentBinding(
            ScrollView root,
            MessageBubbleHeaderView bubbleHeader,
            ConstraintLayout paymentMethodOption,
            TextView paymentMethodText,
            TextView amountText,
            View divider,
            View divider01,
            View divider02,
            View divider03,
            View divider04,
            AgreeTermsAndPayView agreePay,
            TextView titleAccount,
            TextView titleAmount,
            TextView titlePaymentMethod,
            TextView totalPaymentText) {
        this.root = root;
        this.bubbleHeader = bubbleHeader;
        this.paymentMethodOption = paymentMethodOption;
        this.paymentMethodText = paymentMethodText;
        this.amountText = amountText;
        this.divider = divider;
        this.divider01 = divider01;
        this.divider02 = divider02;
        this.divider03 = divider03;
        this.divider04 = divider04;
        this.agreePay = agreePay;
        this.titleAccount = titleAccount;
        this.titleAmount = titleAmount;
        this.titlePaymentMethod = titlePaymentMethod;
        // The fragment passes the total's title (text_title_total_payment) last; the amount goes in total_payment_text.
        this.totalPaymentText = root.findViewById(R.id.total_payment_text);
        this.progressView = root.findViewById(R.id.make_payment_progress);
        // Same view as amountText, so clearing amountInput after a payment also empties what
        // amountText shows.
        this.amountInput = amountText;
        // Same object as agreePay, so state set through either name shows through both.
        this.complianceView = agreePay;
        // These two card fields are looked up, not passed in, so they are separate views from
        // paymentMethodText even though all three describe the payment method.
        this.paymentMethodName = root.findViewById(R.id.text_paymentoptions_card);
        this.paymentMethodAccount = root.findViewById(R.id.card_details_text);
        // The disclaimer text and its container are separate views, so the whole surcharge block
        // can be hidden through surchargeContainer while its text is set through
        // surchargeDisclaimer.
        this.surchargeDisclaimer = root.findViewById(R.id.make_payment_surcharge);
        this.surchargeContainer = root.findViewById(R.id.make_payment_surcharge_container);
    }
}
