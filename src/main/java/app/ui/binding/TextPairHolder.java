/*
 * Pairs a primary and a secondary text view in final fields, set once by the constructor.
 */
package app.ui.binding;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class TextPairHolder {
    public final TextView primaryView;
    public final TextView secondaryView;

    public TextPairHolder(TextView primaryView, TextView secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
