/*
 * On OK, reads the prompt's text and reports it to the target fragment through onActivityResult
 * with the target request code. A number arrives as RESULT_OK with the seconds under the result
 * extra. Text that does not parse, such as an empty field, is reported as RESULT_CANCELED, the
 * same as the cancel listener.
 */
package devtools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.ui.widget.overrides.EditText;

/**
 * OK of the timeout prompt: hands the entered seconds to the target fragment as "result".
 */
public final class TimeoutOkListener implements DialogInterface.OnClickListener {
    public final DialogFragment dialogFragment;
    public final EditText editText;

    public TimeoutOkListener(DialogFragment dialogFragment, EditText editText) {
        this.dialogFragment = dialogFragment;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment target = dialogFragment.getTargetFragment();
        if (target == null) {
            return;
        }
        int seconds;
        try {
            // Parsed as a float, then cast, so the fraction is cut toward zero: 2.9 gives 2 and
            // -0.5 gives 0. Values beyond the int range become the int limits, and NaN becomes 0.
            seconds = (int) Float.parseFloat(editText.getText().toString());
        } catch (NumberFormatException e) {
            target.onActivityResult(dialogFragment.getTargetRequestCode(), Activity.RESULT_CANCELED, null);
            return;
        }
        target.onActivityResult(dialogFragment.getTargetRequestCode(), Activity.RESULT_OK,
                new Intent().putExtra("result", seconds));
    }
}
