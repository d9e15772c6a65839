/*
 * Applies the user's choice from a dialog in one of two PIN flows, chosen by the action code given
 * at construction. Action 0 treats the host as a ResetPinActivity, turns PIN login off and returns
 * home. Any other code treats the host as an EnterPinActivity, turns fingerprint login on and
 * completes the login.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import nz.co.alvorio.android.presenter.PinLoginPresenter;
import nz.co.alvorio.android.presenter.ResetPinPresenter;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;

public final class PinChoiceClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public PinChoiceClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button is ignored, and only action picks the branch. If the host is the
        // other activity type, the cast throws ClassCastException.
        switch (action) {
            case 0: {
                ResetPinActivity resetPinActivity = (ResetPinActivity) this.activity;
                // Each branch logs its analytics event first, then changes the stored setting, and
                // only then navigates.
                resetPinActivity.analytics.trackEvent("Won\u2019t use PIN for future logins");
                ResetPinPresenter presenter = resetPinActivity.presenter;
                presenter.session.setUsesPin(false);
                presenter.returnToHome();
                break;
            }
            default: {
                EnterPinActivity enterPinActivity = (EnterPinActivity) this.activity;
                enterPinActivity.analytics.trackEventWithDetail("Will use fingerprint", "Will use fingerprint instead of PIN");
                PinLoginPresenter presenter = enterPinActivity.presenter;
                presenter.fingerprintPreferences.setFingerprintEnabled(true);
                presenter.completeLogin();
                break;
            }
        }
    }
}
