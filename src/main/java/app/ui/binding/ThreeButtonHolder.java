package app.ui.binding;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds three buttons and two text views, kept in the order they are passed; the linear layout
 * argument is dropped.
 */
public final class ThreeButtonHolder {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextView firstText;
    public final TextView secondText;

    public ThreeButtonHolder(LinearLayout linearLayout, Button firstButton, Button secondButton, Button thirdButton, TextView firstText, TextView secondText) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
