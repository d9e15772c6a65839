/*
 * Restarts the stored ObjectAnimator each time an animation ends, as long as the shop fragment
 * still reports that it is animating. This forms a loop that stops once isAnimating() returns
 * false.
 */
package app.paymentui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import nz.co.alvorio.android.ui.shop.ShopFragment;

public final class ShopLoopAnimatorListener extends AnimatorListenerAdapter {
    public final ObjectAnimator animator;
    public final ShopFragment fragment;

    public ShopLoopAnimatorListener(ShopFragment shopFragment, ObjectAnimator objectAnimator) {
        this.fragment = shopFragment;
        this.animator = objectAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.fragment.isAnimating()) {
            this.animator.start();
        }
    }
}
