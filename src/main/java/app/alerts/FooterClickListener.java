/*
 * Click handler for a property list footer that forwards each tap to the adapter's account-switch
 * callback.
 */
package app.alerts;

import android.view.View;

/**
 * The footer row of a property list: it switches account through the adapter's callback. Action 0
 * is the only one the adapter uses.
 */
public final class FooterClickListener implements View.OnClickListener {
    public final PropertyAdapter adapter;
    public final int action;

    public FooterClickListener(PropertyAdapter adapter, int action) {
        this.adapter = adapter;
        this.action = action;
    }

    /**
     * The callback is read at click time, not at construction, so a callback set on the adapter
     * later still receives taps.
     */
    @Override
    public void onClick(View view) {
        // The callback is null where the list has no footer, so a tap there is ignored.
        if (adapter.callback != null) {
            ((PropertyAdapter.AccountSwitchListener) adapter.callback).onSwitchAccountClicked();
        }
    }
}
