/*
 * Finds the help link and the two action buttons under the given container, and keeps the
 * container itself as a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;

/**
 * The suggestion part of the adjust payments screen: the "why" help link and the confirm and
 * not-now buttons.
 */
public final class AdjustPaymentsContentBinding {
    public final LinearLayout container;
    public final TextView helpButton;
    public final Button confirmButton;
    public final Button snoozeButton;

    public AdjustPaymentsContentBinding(View container) {
        // The cast throws ClassCastException unless the container is a LinearLayout; the lookups
        // search only the container's subtree, and a missing id leaves its field null.
        this.container = (LinearLayout) container;
        helpButton = container.findViewById(R.id.help_button);
        confirmButton = container.findViewById(R.id.confirm_button);
        snoozeButton = container.findViewById(R.id.snooze_button);
    }
}
