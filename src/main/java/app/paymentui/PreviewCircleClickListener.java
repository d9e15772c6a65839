/*
 * Click listener for the shop's preview circle. It logs an analytics event whose detail places a
 * string resource inside a fixed sentence. It then asks the fragment's callbacks, cast to
 * ShopFragment.Callbacks, to handle a buy request.
 */
package app.paymentui;

import android.view.View;

import java.util.Locale;

import analytics.AnalyticsTracker;
import nz.co.alvorio.android.ui.shop.ShopFragment;

public final class PreviewCircleClickListener implements View.OnClickListener {
    public final ShopFragment fragment;

    public PreviewCircleClickListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public final void onClick(View view) {
        ShopFragment shopFragment = this.fragment;
        AnalyticsTracker analyticsTracker = shopFragment.analytics;
        Locale locale = Locale.ENGLISH;
        analyticsTracker.trackEventWithDetail("Preview on circle from shop", "Preview on " + shopFragment.getString(2131886263) + " circle button tapped");
        ((ShopFragment.Callbacks) shopFragment.callbacks).onBuyRequested();
    }
}
