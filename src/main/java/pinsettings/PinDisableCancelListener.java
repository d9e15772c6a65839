/*
 * Bound to one SecuritySettingsFragment at construction; cancelling touches only its
 * pinPreference.
 */
package pinsettings;

import android.content.DialogInterface;

import nz.co.alvorio.android.ui.settings.SecuritySettingsFragment;

/**
 * Backing out of the "disable security" dialog leaves the PIN on: the switch goes back to checked.
 */
public final class PinDisableCancelListener implements DialogInterface.OnCancelListener {
    private final SecuritySettingsFragment fragment;

    public PinDisableCancelListener(SecuritySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel comes from back or a touch outside the dialog, not from a button press.
        fragment.pinPreference.setChecked(true);
    }
}
