/*
 * Looks up the icon and input under the given root in the constructor; bind only forwards to the
 * constructor, and a missing id leaves that field null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.EditText;

/**
 * The views of an icon and text input row (input_row).
 */
public final class InputRowBinding {
    public final View root;
    public final ImageView icon;
    public final EditText input;

    public InputRowBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        input = root.findViewById(R.id.input);
    }

    public static InputRowBinding bind(View view) {
        return new InputRowBinding(view);
    }
}
