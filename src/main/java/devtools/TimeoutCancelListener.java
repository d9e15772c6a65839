/*
 * Reports a cancel to the fragment that opened the timeout prompt. It calls that fragment's
 * onActivityResult directly with the dialog's target request code, RESULT_CANCELED and no data.
 * With no target fragment set, the click does nothing.
 */
package devtools;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Cancel of the timeout prompt: tells the target fragment that nothing was entered.
 */
public final class TimeoutCancelListener implements DialogInterface.OnClickListener {
    public final DialogFragment dialogFragment;

    public TimeoutCancelListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment target = dialogFragment.getTargetFragment();
        if (target != null) {
            target.onActivityResult(dialogFragment.getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
    }
}
