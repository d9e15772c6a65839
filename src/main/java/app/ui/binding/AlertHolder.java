/*
 * Groups the views of an alert: the close image button, the title, the action button and the
 * message, each stored as passed. The alert view argument is accepted but not kept.
 */
package app.ui.binding;

import android.widget.ImageButton;

import nz.co.alvorio.android.ui.alerts.AlertView;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class AlertHolder {
    public final ImageButton closeButton;
    public final TextView titleView;
    public final Button actionButton;
    public final TextView messageView;

    public AlertHolder(AlertView alertView, ImageButton imageButton, TextView textView, Button button, TextView messageView) {
        this.closeButton = imageButton;
        this.titleView = textView;
        this.actionButton = button;
        this.messageView = messageView;
    }
}
