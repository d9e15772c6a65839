/*
 * A clickable, underlined span for the future-pack terms link. A tap logs an analytics event and
 * opens a URL formatted from two string resources, reaching the fragment through its presenter's
 * view. Drawing colours the text from the stored fragment's activity.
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

public final class FuturePackTermsSpan extends ClickableSpanBase {
    public final DollarsPerDayFuturePackFragment fragment;

    public FuturePackTermsSpan(DollarsPerDayFuturePackFragment dollarsPerDayFuturePackFragment) {
        this.fragment = dollarsPerDayFuturePackFragment;
    }

    @Override
    public final void onClick(View view) {
        DollarsPerDayFuturePackFragment dollarsPerDayFuturePackFragment = (DollarsPerDayFuturePackFragment) this.fragment.presenter.view;
        // The outer resource differs from the pricing span's, but it is filled with the same inner
        // string.
        String string = dollarsPerDayFuturePackFragment.getString(2131886618, dollarsPerDayFuturePackFragment.getString(2131886619));
        dollarsPerDayFuturePackFragment.analytics.trackEventWithParameters("Clicked dollars per day popup link",
                new AnalyticsParameter[]{new AnalyticsParameter(AnalyticsParameterKey.LINK_NAME, string)});
        AndroidUtils.openUrl(dollarsPerDayFuturePackFragment.getActivity(), string);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        DollarsPerDayFuturePackFragment dollarsPerDayFuturePackFragment = this.fragment;
        // This resolves from the fragment's activity, so the fragment should be attached while the
        // span is drawn.
        textPaint.setColor(ContextCompat.getColor(dollarsPerDayFuturePackFragment.getActivity(), 2131099692));
        textPaint.setUnderlineText(true);
    }
}
