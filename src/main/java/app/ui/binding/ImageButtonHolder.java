/*
 * Groups two image buttons and one text view in final fields. First and second follow the order of
 * the constructor arguments.
 */
package app.ui.binding;

import nz.co.alvorio.android.ui.widget.overrides.ImageButton;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class ImageButtonHolder {
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final TextView textView;

    public ImageButtonHolder(ImageButton firstButton, ImageButton secondButton, TextView textView) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textView = textView;
    }
}
