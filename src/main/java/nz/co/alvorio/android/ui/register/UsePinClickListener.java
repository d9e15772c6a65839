/*
 * Records the choice to use a PIN instead of fingerprint. It logs the analytics event, turns
 * fingerprint login off, then returns home through the reset-PIN presenter. Any dialog button has
 * this effect.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import nz.co.alvorio.android.presenter.ResetPinPresenter;

public final class UsePinClickListener implements DialogInterface.OnClickListener {
    public final ResetPinActivity activity;

    public UsePinClickListener(ResetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ResetPinActivity activity = this.activity;
        activity.analytics.trackEventWithDetail("Will use PIN", "Will use PIN instead of fingerprint");
        ResetPinPresenter presenter = activity.presenter;
        presenter.fingerprintPreferences.setFingerprintEnabled(false);
        presenter.returnToHome();
    }
}
