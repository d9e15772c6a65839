/*
 * Ignores both the dialog and the button pressed, and calls completeLogin on the activity's
 * presenter.
 */
package common;

import android.content.DialogInterface;

import nz.co.alvorio.android.ui.login.EnterPinActivity;

/**
 * Declining the offer on the PIN screen carries on with the login without it.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final EnterPinActivity activity;

    public CancelClickListener(EnterPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The presenter is read at click time, so it must be set by then.
        activity.presenter.completeLogin();
    }
}
