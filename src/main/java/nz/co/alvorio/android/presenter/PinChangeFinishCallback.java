/*
 * Handles the result of checking the current PIN when the change-PIN flow confirms with no new PIN
 * pending: a match turns PIN use off and closes the screen as successful, and a mismatch shows an
 * error dialog.
 */
package nz.co.alvorio.android.presenter;

import android.app.Activity;

import nz.co.alvorio.android.interactor.PasswordVerifyInteractor;
import nz.co.alvorio.android.util.DialogUtils;

public final class PinChangeFinishCallback implements PasswordVerifyInteractor.VerifyCallback {
    public final ChangePinPresenter presenter;

    public PinChangeFinishCallback(ChangePinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Boolean bool) {
        // Unboxing means a null result would throw.
        boolean booleanValue = bool.booleanValue();
        ChangePinPresenter changePinPresenter = this.presenter;
        if (booleanValue) {
            changePinPresenter.session.setUsesPin(false);
            Activity activity = changePinPresenter.activity;
            activity.setResult(-1);
            activity.finish();
            return;
        }
        DialogUtils.showErrorDialog(changePinPresenter.activity, 2131886487, 2131886489);
    }
}
