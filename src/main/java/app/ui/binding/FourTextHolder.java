/*
 * Holds four text views in fixed slots, first through fourth. Each slot takes the constructor
 * argument in the same position and is never reassigned.
 */
package app.ui.binding;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class FourTextHolder {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    public FourTextHolder(TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
