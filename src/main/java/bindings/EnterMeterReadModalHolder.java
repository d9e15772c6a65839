/*
 * Holds the meter-read modal's views, supplied by the caller in one constructor call and fixed
 * afterwards; the holder itself attaches no listeners.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of the "enter a meter read" modal (view_enter_meter_read_modal).
 */
public final class EnterMeterReadModalHolder {
    public final Button primaryButton;
    /** The card, which can be swiped away. */
    public final LinearLayout contentLayout;
    /** The shade around the card; a tap on it closes the modal. */
    public final View overlay;
    public final ImageButton closeButton;
    public final TextView messageView;
    public final TextView titleView;

    /**
     * The parameters are stored as given with no null checks, so a missing view stays null here
     * and fails only where it is used.
     */
    public EnterMeterReadModalHolder(Button primaryButton, LinearLayout contentLayout, View overlay,
            ImageButton closeButton, TextView messageView, TextView titleView) {
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.overlay = overlay;
        this.closeButton = closeButton;
        this.messageView = messageView;
        this.titleView = titleView;
    }
}
