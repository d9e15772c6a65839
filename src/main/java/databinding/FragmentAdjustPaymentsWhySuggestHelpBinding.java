/*
 * Looks up the two text views under root once, in the constructor, with no null check; bind only
 * forwards to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import nz.co.alvorio.android.R;

/**
 * The views of the "why this amount" help (nz_co_alvorio_android_fragment_adjust_payment_why_suggest):
 * the title and the body.
 */
public final class FragmentAdjustPaymentsWhySuggestHelpBinding {
    public final View root;
    public final TextView secondaryView;
    public final TextView primaryView;

    public FragmentAdjustPaymentsWhySuggestHelpBinding(View root) {
        this.root = root;
        secondaryView = root.findViewById(R.id.secondary_view);
        primaryView = root.findViewById(R.id.primary_view);
    }

    public static FragmentAdjustPaymentsWhySuggestHelpBinding bind(View view) {
        // Does not inflate; the view must already contain both ids.
        return new FragmentAdjustPaymentsWhySuggestHelpBinding(view);
    }
}
