/*
 * Binds a linear layout root and its title text view. The title must be present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import views.ViewFinder;

public final class LayoutTextHolder {
    public final LinearLayout container;
    public final TextView textView;

    public LayoutTextHolder(LinearLayout linearLayout, TextView textView) {
        this.container = linearLayout;
        this.textView = textView;
    }

    public static LayoutTextHolder bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // If the lookup returns null, bind throws a NullPointerException naming the missing id's
        // resource instead of returning a holder with a null text view. A root that is not a
        // LinearLayout fails the cast above.
        TextView textView = (TextView) ViewFinder.find(view, R.id.title_text);
        if (textView != null) {
            return new LayoutTextHolder(linearLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_text)));
    }
}
