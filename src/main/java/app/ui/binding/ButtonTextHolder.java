package app.ui.binding;

import android.view.LayoutInflater;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds a button and text view and the linear layout holding them.
 */
public final class ButtonTextHolder {
    public final LinearLayout root;
    public final Button button;
    public final TextView textView;

    public ButtonTextHolder(LinearLayout linearLayout, Button button, TextView textView) {
        this.root = linearLayout;
        this.button = button;
        this.textView = textView;
    }

    /**
     * Inflates the error screen with one action: text "text_view" above button "button".
     */
    public static ButtonTextHolder inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_error_with_action, null, false);
        return new ButtonTextHolder(root, root.findViewById(R.id.button), root.findViewById(R.id.text_view));
    }
}
