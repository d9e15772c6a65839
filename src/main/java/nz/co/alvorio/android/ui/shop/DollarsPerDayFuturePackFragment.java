/*
 * Turns the explanation string into a spannable copy. The first "fixed daily charge" gets a
 * pricing span and the first "future pack terms" gets a terms span, and the result is set on the
 * text view. Both spans are given this fragment. Analytics comes from the base activity at attach
 * time, before the view exists.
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
import app.paymentui.FuturePackPricingSpan;
import app.paymentui.FuturePackTermsSpan;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.BaseFragment;

/**
 * Explains a future pack's dollars per day; "fixed daily charge" and "future pack terms" link to
 * their help pages.
 */
public class DollarsPerDayFuturePackFragment extends BaseFragment {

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
        // Taken from the hosting BaseActivity; the field stays null before onAttach.
        analytics = getBaseActivity().getAnalytics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String text = getString(R.string.dollars_per_day_future);
        SpannableString spannable = new SpannableString(text);
        link(spannable, text, "fixed daily charge", new FuturePackPricingSpan(this));
        link(spannable, text, "future pack terms", new FuturePackTermsSpan(this));
        TextView textView = view.findViewById(R.id.dollars_per_day_text);
        textView.setText(spannable);
        // Without LinkMovementMethod, taps on the text never reach the spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void link(SpannableString spannable, String text, String phrase, Object span) {
        // indexOf finds only the first match, and a phrase missing from the string, as in a
        // translation, leaves the text unlinked rather than failing. For example, "fixed daily
        // charge" is 18 characters, so a match at 5 links 5 up to 23.
        int start = text.indexOf(phrase);
        if (start >= 0) {
            // Exclusive at both ends, so text inserted at either edge would not join the link.
            spannable.setSpan(span, start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
