/*
 * Binds a health-check card view. It collects a button, a nested LayoutTextHolder for the header,
 * and the subheading and message texts.
 */
package app.ui.binding;

import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class QuadHolder {
    public final Button button;
    public final LayoutTextHolder layoutHolder;
    public final TextView firstText;
    public final TextView secondText;

    public QuadHolder(Button button, LayoutTextHolder layoutTextHolder, TextView firstText, TextView secondText) {
        this.button = button;
        this.layoutHolder = layoutTextHolder;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Binds a health-check card (view_custom_card_health_check): button, header, subheading and
     * message.
     */
    public static QuadHolder bind(View view) {
        // The header is bound through LayoutTextHolder.bind, which throws if the header has no
        // title text or is not a LinearLayout. The other three lookups are not checked and may
        // give null.
        return new QuadHolder((Button) view.findViewById(R.id.button),
                LayoutTextHolder.bind(view.findViewById(R.id.header)),
                (TextView) view.findViewById(R.id.subheading),
                (TextView) view.findViewById(R.id.message));
    }
}
