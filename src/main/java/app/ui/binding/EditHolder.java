/*
 * Pairs an icon image view with an edit text field, each kept final exactly as given to the
 * constructor.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;

import nz.co.alvorio.android.ui.widget.overrides.EditText;

public final class EditHolder {
    public final AppCompatImageView iconView;
    public final EditText editText;

    public EditHolder(AppCompatImageView appCompatImageView, EditText editText) {
        this.iconView = appCompatImageView;
        this.editText = editText;
    }
}
