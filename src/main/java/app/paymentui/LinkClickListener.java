/*
 * Implements Kotlin's Function0<Unit>, so Kotlin code can call it like a () -> Unit lambda. invoke
 * always returns Unit.INSTANCE, the value a Java implementation must supply for Unit.
 */
package app.paymentui;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nz.co.alvorio.android.ui.legal.LegalActivity;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

/**
 * Action of the cart's "terms and conditions" link: logs the tap, then opens the legal screen,
 * which lists the terms documents.
 */
public final class LinkClickListener implements Function0<Unit> {
    public final ShoppingCartFragment fragment;

    public LinkClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        ShoppingCartFragment cartFragment = this.fragment;
        // Tapping a link of a detached fragment does nothing, since there is no context to start from.
        if (cartFragment.getContext() == null) {
            return Unit.INSTANCE;
        }
        // Logged only after the context check passes, so taps on a detached fragment are never
        // tracked; the event is recorded before the legal screen starts.
        cartFragment.cartPresenter.paymentAnalytics.trackEvent("Payment terms link tapped");
        cartFragment.startActivity(new Intent(cartFragment.getContext(), LegalActivity.class));
        return Unit.INSTANCE;
    }
}
