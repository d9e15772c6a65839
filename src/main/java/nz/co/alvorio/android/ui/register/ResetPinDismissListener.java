/*
 * Pops the top entry off the ResetPinActivity's fragment back stack when any dialog button is
 * clicked, the same result the cancel listener gives.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

public final class ResetPinDismissListener implements DialogInterface.OnClickListener {
    public final ResetPinActivity activity;

    public ResetPinDismissListener(ResetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = ResetPinActivity.DEFAULT_VALUE;
        // The button index is not checked, so every button leads back the same way.
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
