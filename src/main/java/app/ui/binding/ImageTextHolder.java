package app.ui.binding;

import android.widget.ImageView;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds an icon with its label.
 */
public final class ImageTextHolder {
    public final ImageView iconView;
    public final TextView labelView;

    public ImageTextHolder(ImageView imageView, TextView textView) {
        this.iconView = imageView;
        this.labelView = textView;
    }
}
