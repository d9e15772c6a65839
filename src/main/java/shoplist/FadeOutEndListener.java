/*
 * Paired with FadeInEndListener: each listener starts the other fade, so the two alternate. The
 * loop ends at the first animation end where the fragment no longer reports that it is animating.
 */
package shoplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nz.co.alvorio.android.ui.shop.ShopFragment;

/**
 * The fade-out finished: while the cart panel still pulses, the fade-in follows.
 */
public final class FadeOutEndListener extends AnimatorListenerAdapter {
    public final ShopFragment fragment;
    public final Animator next;

    public FadeOutEndListener(ShopFragment fragment, Animator next) {
        this.fragment = fragment;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.isAnimating()) {
            next.start();
        }
    }
}
