/*
 * Holds two icons and two text views, each in the slot that matches its constructor position. The
 * fields are final, so a holder never changes which views it refers to.
 */
package app.ui.binding;

import android.widget.ImageView;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class IconPairHolder {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView firstText;
    public final TextView secondText;

    public IconPairHolder(ImageView firstIcon, ImageView secondIcon, TextView firstText, TextView secondText) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
