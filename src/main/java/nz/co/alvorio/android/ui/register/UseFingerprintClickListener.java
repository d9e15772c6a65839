/*
 * Records the choice to use fingerprint instead of a PIN. It logs the analytics event, turns
 * fingerprint login on in the presenter's preferences, then returns to the home screen. Which
 * dialog button was clicked is not checked, so every button does this.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import nz.co.alvorio.android.presenter.ResetPinPresenter;

public final class UseFingerprintClickListener implements DialogInterface.OnClickListener {
    public final ResetPinActivity activity;

    public UseFingerprintClickListener(ResetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ResetPinActivity activity = this.activity;
        activity.analytics.trackEventWithDetail("Will use fingerprint", "Will use fingerprint instead of PIN");
        ResetPinPresenter presenter = activity.presenter;
        presenter.fingerprintPreferences.setFingerprintEnabled(true);
        presenter.returnToHome();
    }
}
