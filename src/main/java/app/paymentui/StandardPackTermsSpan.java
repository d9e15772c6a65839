/*
 * A clickable, underlined span for the standard-pack screen. A tap logs an analytics event with
 * the link name "fixed daily charge" and opens a URL formatted from two string resources. Clicks
 * reach the fragment through its presenter's view, while drawing colours the text from the stored
 * fragment's activity.
 */
package app.paymentui;

import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.text.ClickableSpanBase;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.ui.shop.DollarsPerDayStandardPackFragment;
import nz.co.alvorio.android.util.AndroidUtils;

public final class StandardPackTermsSpan extends ClickableSpanBase {
    public final DollarsPerDayStandardPackFragment fragment;

    public StandardPackTermsSpan(DollarsPerDayStandardPackFragment dollarsPerDayStandardPackFragment) {
        this.fragment = dollarsPerDayStandardPackFragment;
    }

    @Override
    public final void onClick(View view) {
        // The click acts on the presenter's view, cast back to this fragment type, rather than on
        // the stored field directly.
        DollarsPerDayStandardPackFragment dollarsPerDayStandardPackFragment = (DollarsPerDayStandardPackFragment) this.fragment.presenter.view;
        // The inner string resource fills the outer one's format argument, giving the URL that is
        // opened.
        String string = dollarsPerDayStandardPackFragment.getString(2131886617, dollarsPerDayStandardPackFragment.getString(2131886619));
        dollarsPerDayStandardPackFragment.analytics.trackEventWithParameters("Clicked dollars per day popup link",
                new AnalyticsParameter[]{new AnalyticsParameter(AnalyticsParameterKey.LINK_NAME, "fixed daily charge")});
        AndroidUtils.openUrl(dollarsPerDayStandardPackFragment.getActivity(), string);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        DollarsPerDayStandardPackFragment dollarsPerDayStandardPackFragment = this.fragment;
        // The colour comes from the fragment's activity, so the fragment is expected to be
        // attached while the span is drawn.
        textPaint.setColor(ContextCompat.getColor(dollarsPerDayStandardPackFragment.getActivity(), 2131099692));
        textPaint.setUnderlineText(true);
    }
}
