/*
 * The constructor builds the screen's holders from one root: the content holder first, then the
 * note and action holders and the sections that reuse them. The same view can sit behind two
 * fields, so a change made through one is seen through the other. bind just calls the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.AdjustPaymentsContentBinding;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.MessageBubble;
import nz.co.alvorio.android.ui.widget.overrides.Button;

/**
 * The views of the adjust payments screen (nz_co_alvorio_android_fragment_adjust_payments).
 */
public final class FragmentAdjustPaymentsBinding {

    /** A section that is only shown or hidden. */
    public static final class Section {
        public final LinearLayout container;

        public Section(View container) {
            // Throws ClassCastException unless the holder is a LinearLayout; ProgressSection and
            // TextSection cast the same way.
            this.container = (LinearLayout) container;
        }
    }

    /**
     * The recommended amount part (content_holder): the amounts with their labels, the two choice
     * buttons and the result bubbles.
     */
    public static final class AmountSection {
        public final LinearLayout amountContainer;
        public final MessageBubble errorBubble;
        public final MessageBubble successBubble;
        public final TextView currentPaymentAmountLabel;
        public final TextView currentPaymentAmountValue;
        public final TextView recommendedPaymentAmountLabel;
        public final TextView recommendedPaymentAmountValue;
        public final TextView changeEffectiveFromLabel;
        public final Button recommendedButton;
        public final Button chooseCustomAmountButton;
        /** The recommended button and the effective-from notice, as the custom amount choice hides them. */
        public final Button confirmButton;
        public final TextView autopayChangeNotice;

        /**
         * Only the amount container and the two choice buttons come from content; the labels,
         * values and bubbles are looked up from the whole root.
         */
        public AmountSection(View root, AdjustPaymentsContentBinding content) {
            amountContainer = content.container;
            errorBubble = root.findViewById(R.id.adjust_error_bubble);
            successBubble = root.findViewById(R.id.adjust_success_bubble);
            currentPaymentAmountLabel = root.findViewById(R.id.current_payment_amount_label);
            currentPaymentAmountValue = root.findViewById(R.id.current_payment_amount_value);
            recommendedPaymentAmountLabel = root.findViewById(R.id.recommended_payment_amount_label);
            recommendedPaymentAmountValue = root.findViewById(R.id.recommended_payment_amount_value);
            changeEffectiveFromLabel = root.findViewById(R.id.change_effective_from_label);
            // The recommended choice is the content binding's confirmButton and the custom choice
            // is its snoozeButton, so the names differ between the two bindings.
            recommendedButton = content.confirmButton;
            chooseCustomAmountButton = content.snoozeButton;
            // These are aliases, not lookups: confirmButton is the same Button as
            // recommendedButton, and autopayChangeNotice is the same TextView as
            // changeEffectiveFromLabel.
            confirmButton = recommendedButton;
            autopayChangeNotice = changeEffectiveFromLabel;
        }
    }

    /** The part shown while the summary loads (action_holder). */
    public static final class ProgressSection {
        public final LinearLayout progressLayout;

        public ProgressSection(View container) {
            progressLayout = (LinearLayout) container;
        }
    }

    /** The message shown when no amount is recommended (note_holder), with an optional action. */
    public static final class TextSection {
        public final LinearLayout container;
        public final TextView textView;
        public final Button button;

        public TextSection(View container) {
            this.container = (LinearLayout) container;
            // Looked up inside the note holder only, not the whole root.
            textView = container.findViewById(R.id.note_text);
            button = container.findViewById(R.id.note_action_button);
        }
    }

    public final View root;
    public final AdjustPaymentsContentBinding contentHolder;
    public final Section noteHolder;
    public final Section actionHolder;
    /**
     * Named listHolder, but it holds the amount section built from content_holder and root.
     */
    public final AmountSection listHolder;
    public final ProgressSection progressHolder;
    public final TextSection textHolder;

    public FragmentAdjustPaymentsBinding(View root) {
        this.root = root;
        // listHolder reads this binding's container and buttons, so it must be built first.
        contentHolder = new AdjustPaymentsContentBinding(root.findViewById(R.id.content_holder));
        // noteHolder and textHolder wrap the same note_holder view: one only shows or hides it,
        // the other reaches its text and button.
        noteHolder = new Section(root.findViewById(R.id.note_holder));
        // actionHolder and progressHolder likewise both wrap action_holder.
        actionHolder = new Section(root.findViewById(R.id.action_holder));
        listHolder = new AmountSection(root, contentHolder);
        progressHolder = new ProgressSection(root.findViewById(R.id.action_holder));
        textHolder = new TextSection(root.findViewById(R.id.note_holder));
    }

    public static FragmentAdjustPaymentsBinding bind(View view) {
        return new FragmentAdjustPaymentsBinding(view);
    }
}
