/*
 * Groups a checkbox, a message text view and an action button, each stored in constructor order.
 * getPayButton returns that same action button, so both names reach one view.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatCheckBox;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class CheckBoxHolder {
    public final AppCompatCheckBox checkBox;
    public final TextView messageView;
    public final Button actionButton;

    public CheckBoxHolder(AppCompatCheckBox appCompatCheckBox, TextView textView, Button button) {
        this.checkBox = appCompatCheckBox;
        this.messageView = textView;
        this.actionButton = button;
    }

    /** The action button of the payment view is its pay button. */
    public Button getPayButton() {
        return actionButton;
    }
}
