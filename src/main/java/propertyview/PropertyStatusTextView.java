/*
 * Keeps four pieces of row state: the name, the state label resource, the reading status and the
 * unavailable flag. After every change, update rebuilds the whole text from them, so the setters
 * can be called in any order.
 */
package propertyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import accountselector.DailyUsageCallback;
import accountselector.WarningImageHost;
import nz.co.alvorio.android.R;

/**
 * A property row's text: the property's name, its state (active, moving in or out) and its
 * meter reading status, one per line.
 */
public class PropertyStatusTextView extends AppCompatTextView {
    private String name = "";
    /**
     * A string resource id, or 0 for no state line.
     */
    private int stateLabel;
    private String readingStatus = "";
    private boolean unavailable;

    public PropertyStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the row over for a property: its name, no state and no reading status. */
    public void bind(String name) {
        this.name = name == null ? "" : name;
        stateLabel = 0;
        readingStatus = "";
        update();
    }

    /**
     * The reading status in colorId; the indicator image goes to the warning image host the
     * callback holds, if any.
     */
    public void setStatus(String message, DailyUsageCallback callback, Drawable image, int colorId) {
        // callback must not be null, and its imageHost, when set, must be a WarningImageHost or
        // the cast throws.
        WarningImageHost host = (WarningImageHost) callback.imageHost;
        if (host != null) {
            if (image != null) {
                host.setImage(image);
            } else {
                host.clearImage();
            }
        }
        readingStatus = message == null ? "" : message;
        // The colour applies to the whole text, not just the status line.
        setTextColor(getResources().getColor(colorId));
        update();
    }

    /**
     * Only makes the view visible; the inbound label is set by showInboundLabel.
     */
    public void showInbound() {
        setVisibility(VISIBLE);
    }

    public void showInboundLabel() {
        showState(R.string.property_status_inbound);
    }

    public void hideInbound() {
        // Clears the state only when it is the inbound label, so an active or moving-out state
        // survives.
        if (stateLabel == R.string.property_status_inbound) {
            showState(0);
        }
    }

    public void showAwaitingMoveOutDate() {
        showState(R.string.property_status_awaiting_move_out);
    }

    public void showMovingOut() {
        showState(R.string.property_status_moving_out);
    }

    public void showActive() {
        showState(R.string.property_status_active);
    }

    /** An unavailable property says so after its state. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
        update();
    }

    private void showState(int label) {
        stateLabel = label;
        update();
    }

    /**
     * For example, name Home, the active state, unavailable and status "Read today" give Home,
     * then the active text followed by " - " and the unavailable text, then Read today, on three
     * lines. With no state, the unavailable suffix joins the name line.
     */
    private void update() {
        StringBuilder text = new StringBuilder(name);
        if (stateLabel != 0) {
            text.append('\n').append(getResources().getString(stateLabel));
        }
        if (unavailable) {
            text.append(" - ").append(getResources().getString(R.string.product_unavailable));
        }
        if (!readingStatus.isEmpty()) {
            text.append('\n').append(readingStatus);
        }
        setText(text);
    }
}
