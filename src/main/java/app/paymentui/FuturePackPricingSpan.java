/*
 * A clickable, underlined span for the future-pack screen. A tap logs an analytics event with the
 * link name "fixed daily charge" and opens a URL formatted from two string resources. Drawing
 * takes its colour from the stored fragment's activity, while clicks reach the fragment through
 * its presenter's view.
 */
package app.paymentui;

import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.text.ClickableSpanBase;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.ui.shop.DollarsPerDayFuturePackFragment;
import nz.co.alvorio.android.util.AndroidUtils;

public final class FuturePackPricingSpan extends ClickableSpanBase {
    public final DollarsPerDayFuturePackFragment fragment;

    public FuturePackPricingSpan(DollarsPerDayFuturePackFragment dollarsPerDayFuturePackFragment) {
        this.fragment = dollarsPerDayFuturePackFragment;
    }

    @Override
    public final void onClick(View view) {
        // The click works on the fragment the presenter holds as its view, cast back to this
        // fragment type, rather than on the stored field itself.
        DollarsPerDayFuturePackFragment dollarsPerDayFuturePackFragment = (DollarsPerDayFuturePackFragment) this.fragment.presenter.view;
        // The inner string resource is the format argument of the outer one, so the opened URL is
        // the outer string with the inner one filled in.
        String string = dollarsPerDayFuturePackFragment.getString(2131886617, dollarsPerDayFuturePackFragment.getString(2131886619));
        dollarsPerDayFuturePackFragment.analytics.trackEventWithParameters("Clicked dollars per day popup link",
                new AnalyticsParameter[]{new AnalyticsParameter(AnalyticsParameterKey.LINK_NAME, "fixed daily charge")});
        AndroidUtils.openUrl(dollarsPerDayFuturePackFragment.getActivity(), string);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        DollarsPerDayFuturePackFragment dollarsPerDayFuturePackFragment = this.fragment;
        // The colour is resolved from the fragment's activity, so the fragment is expected to be
        // attached whenever the span is drawn.
        textPaint.setColor(ContextCompat.getColor(dollarsPerDayFuturePackFragment.getActivity(), 2131099692));
        textPaint.setUnderlineText(true);
    }
}
