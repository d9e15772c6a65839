/*
 * Does the same job as the future pack screen with a single link: the first "fixed daily charge"
 * in the standard pack text gets a StandardPackTermsSpan built with this fragment.
 */
package nz.co.alvorio.android.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import app.paymentui.StandardPackTermsSpan;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.BaseFragment;

/**
 * Explains a standard pack's dollars per day; "fixed daily charge" links to its help page.
 */
public class DollarsPerDayStandardPackFragment extends BaseFragment {

    /** What the link spans work on: this screen. */
    public static final class Presenter {
        public final Object view;

        public Presenter(Object view) {
            this.view = view;
        }
    }

    public final Presenter presenter = new Presenter(this);
    public AnalyticsTracker analytics;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dollars_per_day;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the hosting BaseActivity once attached; null before onAttach.
        analytics = getBaseActivity().getAnalytics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String text = getString(R.string.dollars_per_day_standard);
        SpannableString spannable = new SpannableString(text);
        // A phrase absent from the string leaves the text unlinked. For example, a start of 10
        // links 10 up to 28, since the phrase is 18 characters.
        int start = text.indexOf("fixed daily charge");
        if (start >= 0) {
            spannable.setSpan(new StandardPackTermsSpan(this), start, start + "fixed daily charge".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = view.findViewById(R.id.dollars_per_day_text);
        textView.setText(spannable);
        // Needed for taps to reach the span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
