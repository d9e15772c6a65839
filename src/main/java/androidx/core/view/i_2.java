/*
 * Preference bind hook that restricts the edit field to plain numbers each time the dialog binds
 * it.
 */
package androidx.core.view;

import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Sets up the low power alert units field each time its dialog shows: the value is read back
 * with toInt(), so only digits can be typed.
 */
public final class i_2 implements EditTextPreference.OnBindEditTextListener {
    @Override
    public void onBindEditText(EditText editText) {
        // Without the signed or decimal flags, minus and point are not offered.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
