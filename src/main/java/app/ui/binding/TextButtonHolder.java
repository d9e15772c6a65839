/*
 * Groups a text view, a button and a linear layout container, each kept in a final field in the
 * order the constructor receives them.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class TextButtonHolder {
    public final TextView textView;
    public final Button button;
    public final LinearLayout container;

    public TextButtonHolder(TextView textView, Button button, LinearLayout linearLayout) {
        this.textView = textView;
        this.button = button;
        this.container = linearLayout;
    }
}
