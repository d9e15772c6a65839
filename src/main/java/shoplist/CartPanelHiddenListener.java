/*
 * Sets the panel to INVISIBLE rather than GONE when the animation ends, so the panel keeps its
 * layout space. The animator also calls onAnimationEnd after a cancel, so a cancelled roll-up
 * hides the panel too.
 */
package shoplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import nz.co.alvorio.android.ui.shop.ShopFragment;

/**
 * Hides the cart panel once it has rolled up out of sight.
 */
public final class CartPanelHiddenListener extends AnimatorListenerAdapter {
    public final ShopFragment fragment;

    public CartPanelHiddenListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.cartPanel.setVisibility(View.INVISIBLE);
    }
}
