/*
 * Handles a dialog button in two PIN flows, chosen by the action code. Action 0 finds the
 * register-PIN fragment inside a ResetPinActivity and clears its PIN input. Any other code asks
 * the EnterPinActivity's presenter to handle revoked access.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;

public final class PinDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public PinDialogClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The lookup is by fragment tag and returns null when no such fragment is added,
                // in which case nothing is cleared.
                RegisterPinFragment fragment = (RegisterPinFragment) ((ResetPinActivity) activity).presenter.activity
                        .getSupportFragmentManager().findFragmentByTag("fragment_register_pin");
                if (fragment != null) {
                    // The flag is raised before the text is cleared, so it is already true when
                    // setText notifies the input's text watchers.
                    fragment.pinContainer.suppressCallback = true;
                    fragment.pinContainer.pinInput.setText("");
                }
                break;
            default:
                ((EnterPinActivity) activity).presenter.handleAccessRevoked();
                break;
        }
    }
}
