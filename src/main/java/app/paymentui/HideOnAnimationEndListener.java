/*
 * Animator listener that hides the shop fragment's cart panel with GONE when its animation ends,
 * so the panel then takes no layout space.
 */
package app.paymentui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import nz.co.alvorio.android.ui.shop.ShopFragment;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final ShopFragment fragment;

    public HideOnAnimationEndListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fragment.cartPanel.setVisibility(View.GONE);
    }
}
