/*
 * Keeps a linear layout container and a text view. The bar argument is accepted by the constructor
 * but not stored.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import nz.co.alvorio.android.ui.widget.graph.SimpleBar;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class LinearTextHolder {
    public final LinearLayout barContainer;
    public final TextView textView;

    public LinearTextHolder(SimpleBar simpleBar, LinearLayout linearLayout, TextView textView) {
        this.barContainer = linearLayout;
        this.textView = textView;
    }
}
