/*
 * Pops the top entry off the ResetPinActivity's fragment back stack when the dialog is cancelled,
 * for example with the back key.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

public final class ResetPinCancelListener implements DialogInterface.OnCancelListener {
    public final ResetPinActivity activity;

    public ResetPinCancelListener(ResetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int defaultValue = ResetPinActivity.DEFAULT_VALUE;
        // popBackStack is queued rather than run at once, and it does nothing if the back stack is
        // empty.
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
