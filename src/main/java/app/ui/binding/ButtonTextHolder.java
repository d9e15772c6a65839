package app.ui.binding;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds a button and text view; the linear layout argument is not stored.
 */
public final class ButtonTextHolder {
    public final Button button;
    public final TextView textView;

    public ButtonTextHolder(LinearLayout linearLayout, Button button, TextView textView) {
        this.button = button;
        this.textView = textView;
    }
}
