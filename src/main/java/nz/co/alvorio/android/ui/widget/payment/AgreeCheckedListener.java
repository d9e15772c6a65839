/*
 * Relays a compound button's checked changes to AgreeTermsAndPayView.onToggleTapped; only the
 * checked state and the view given at construction are passed on.
 */
package nz.co.alvorio.android.ui.widget.payment;

import android.widget.CompoundButton;

/**
 * Listens for toggle checked
 */
public final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AgreeTermsAndPayView view;

    public AgreeCheckedListener(AgreeTermsAndPayView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AgreeTermsAndPayView.onToggleTapped(view, isChecked);
    }
}
