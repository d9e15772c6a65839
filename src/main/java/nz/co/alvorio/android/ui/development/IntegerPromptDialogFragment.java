/*
 * A dialog that asks for a new application timeout in seconds. Injection in onAttach supplies the
 * timeout detector. onCreateDialog then pre-fills a number field with the current timeout and
 * wires OK and Cancel to listeners that receive this fragment; the OK listener also receives the
 * field.
 */
package nz.co.alvorio.android.ui.development;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;

import androidx.fragment.app.DialogFragment;

import devtools.TimeoutOkListener;
import devtools.TimeoutCancelListener;

import javax.inject.Inject;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import nz.co.alvorio.android.util.DialogUtils;

public class IntegerPromptDialogFragment extends DialogFragment {

    @Inject public TimeoutDetector timeoutDetector;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        boolean debug = AlvorioApplication.DEBUG;
        ((AlvorioApplication) context.getApplicationContext()).component.injectIntegerPromptDialogFragment(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText editText = new EditText(getActivity());
        // Pre-fills the field with the current timeout in DECIMAL_DOLLARS_CENTS form, while the
        // input type set next accepts digits only.
        editText.setText(MoneyFormats.DECIMAL_DOLLARS_CENTS.format(timeoutDetector.getTimeoutSeconds()));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return new DialogUtils.AlertDialogBuilder(getActivity())
            .setTitle("Set application timeout (seconds). Minimum: 120")
            .setView(editText)
            .setPositiveButton(android.R.string.ok, new TimeoutOkListener(this, editText))
            .setNegativeButton(android.R.string.cancel, new TimeoutCancelListener(this))
            .create();
    }
}
