/*
 * Keeps one view for an alert button binding. The one-argument form keeps the alert view itself.
 * The two-argument form keeps the button and drops the layout argument.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.alvorio.android.ui.alerts.AlertView;
import nz.co.alvorio.android.ui.widget.overrides.Button;

public final class AlertButtonHolder {
    public final View view;

    public AlertButtonHolder(AlertView view) {
        this.view = view;
    }

    public AlertButtonHolder(ConstraintLayout constraintLayout, Button button) {
        this.view = button;
    }

    /** The kept view: the button of the two-argument form. */
    public View getButton() {
        return view;
    }
}
