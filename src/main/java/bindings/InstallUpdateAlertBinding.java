/*
 * Holds the update-ready sheet's views as the caller supplies them and exposes the outermost
 * layout through getRoot. Nothing is found by id here, so the caller decides which view fills each
 * field. root and contentView are parameters of the same class, so passing them in the wrong order
 * compiles but swaps them.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of the "update ready to install" sheet (install_update_alert).
 */
public final class InstallUpdateAlertBinding {
    public final RelativeLayout root;
    public final View overlay;
    public final TextView messageView;
    public final ImageButton closeButton;
    /** The whole alert, faded out when it is dismissed. */
    public final RelativeLayout contentView;
    public final Button secondaryButton;
    public final ConstraintLayout sheetLayout;
    public final TextView titleView;
    public final Button primaryButton;

    public InstallUpdateAlertBinding(RelativeLayout root, View overlay, TextView messageView, ImageButton closeButton,
            RelativeLayout contentView, Button secondaryButton, ConstraintLayout sheetLayout, TextView titleView,
            Button primaryButton) {
        this.root = root;
        this.overlay = overlay;
        this.messageView = messageView;
        this.closeButton = closeButton;
        this.contentView = contentView;
        this.secondaryButton = secondaryButton;
        this.sheetLayout = sheetLayout;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
    }

    /**
     * Returns the root field, the outermost layout, for callers that expect a binding-style
     * accessor.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
