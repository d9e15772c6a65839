/*
 * Holds two image views and a text view. The row view argument is not kept; only the other three
 * arguments are stored.
 */
package app.ui.binding;

import android.widget.ImageView;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

import rows.ImageRowView;

public final class ImagePairHolder {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView textView;

    public ImagePairHolder(ImageRowView rowView, ImageView firstImage, ImageView secondImage, TextView textView) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.textView = textView;
    }
}
