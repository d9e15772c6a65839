/*
 * Registered on the dialog's negative button; all it does is call the fragment listener's
 * onFingerprintSetupRequested, and it leaves the switch as it is.
 */
package pinsettings;

import android.content.DialogInterface;

import nz.co.alvorio.android.ui.settings.SecuritySettingsFragment;

/**
 * The button of the "disable security" dialog that goes ahead: the host asks for the PIN once more
 * and switches security off when it is confirmed.
 */
public final class PinDisableNegativeListener implements DialogInterface.OnClickListener {
    private final SecuritySettingsFragment fragment;

    public PinDisableNegativeListener(SecuritySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // fragment.listener must be set by the time the button is pressed, or this throws
        // NullPointerException.
        fragment.listener.onFingerprintSetupRequested();
    }
}
