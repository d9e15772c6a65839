/*
 * Finds a payment-plan card's views under one root and keeps them typed; the header is itself
 * wrapped in a LayoutTextHolder built from its own subtree.
 */
package bindings;

import android.view.View;

import app.ui.binding.LayoutTextHolder;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of a payment-plan card (view_custom_card_payment_plan).
 */
public final class PaymentPlanHolder {
    public final View root;
    public final LayoutTextHolder header;
    public final TextView amount;
    public final TextView frequency;
    public final TextView description;
    public final Button button;

    public PaymentPlanHolder(View root, LayoutTextHolder header, TextView amount, TextView frequency,
            TextView description, Button button) {
        this.root = root;
        this.header = header;
        this.amount = amount;
        this.frequency = frequency;
        this.description = description;
        this.button = button;
    }

    public static PaymentPlanHolder bind(View view) {
        // Each lookup is cast to the app's override TextView or Button, so a layout that uses
        // another class throws ClassCastException; a missing id leaves the field null, since null
        // casts without error.
        return new PaymentPlanHolder(view, LayoutTextHolder.bind(view.findViewById(R.id.header)),
                (TextView) view.findViewById(R.id.amount), (TextView) view.findViewById(R.id.frequency),
                (TextView) view.findViewById(R.id.description), (Button) view.findViewById(R.id.button));
    }
}
