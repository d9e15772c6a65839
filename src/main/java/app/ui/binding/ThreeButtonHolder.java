package app.ui.binding;

import android.view.LayoutInflater;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds three buttons and two text views, kept in the order they are passed, and the linear layout
 * holding them.
 */
public final class ThreeButtonHolder {
    public final LinearLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TextView firstText;
    public final TextView secondText;

    public ThreeButtonHolder(LinearLayout linearLayout, Button firstButton, Button secondButton, Button thirdButton, TextView firstText, TextView secondText) {
        this.root = linearLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Inflates the custom error screen: buttons first, second and fourth, texts first and second.
     */
    public static ThreeButtonHolder inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_error_custom, null, false);
        return new ThreeButtonHolder(root, root.findViewById(R.id.first_button), root.findViewById(R.id.second_button),
                root.findViewById(R.id.fourth_button), root.findViewById(R.id.first_text), root.findViewById(R.id.second_text));
    }
}
