package app.ui.binding;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds a button, a nested title holder and two text views.
 */
public final class QuadHolder {
    public final Button button;
    public final LayoutTextHolder layoutHolder;
    public final TextView firstText;
    public final TextView secondText;

    public QuadHolder(Button button, LayoutTextHolder layoutTextHolder, TextView firstText, TextView secondText) {
        this.button = button;
        this.layoutHolder = layoutTextHolder;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
