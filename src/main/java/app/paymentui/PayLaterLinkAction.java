/*
 * Kotlin no-argument callback for the cart's pay-later link. It logs an analytics event through
 * the cart presenter, then starts an ACTION_VIEW intent for a URI parsed from a string resource.
 * The presenter's view fragment both resolves the string and starts the activity, and the callback
 * returns Unit as Function0 requires.
 */
package app.paymentui;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nz.co.alvorio.android.presenter.ShoppingCartPresenter;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

public final class PayLaterLinkAction implements Function0 {
    public final ShoppingCartFragment cartFragment;

    public PayLaterLinkAction(ShoppingCartFragment shoppingCartFragment) {
        this.cartFragment = shoppingCartFragment;
    }

    @Override
    public final Object invoke() {
        ShoppingCartPresenter shoppingCartPresenter = this.cartFragment.cartPresenter;
        shoppingCartPresenter.logAnalytics.trackEvent("Pay Later external link clicked");
        Fragment fragment = shoppingCartPresenter.view;
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.getString(2131886902))));
        return Unit.INSTANCE;
    }
}
