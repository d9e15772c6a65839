/*
 * Chains one animator to the next. When the fade-in ends, the fade-out starts only while the
 * fragment still reports that it is animating. Clearing that state therefore stops the loop after
 * the current half.
 */
package shoplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nz.co.alvorio.android.ui.shop.ShopFragment;

/**
 * The fade-in finished: while the cart panel still pulses, the fade-out follows.
 */
public final class FadeInEndListener extends AnimatorListenerAdapter {
    public final ShopFragment fragment;
    public final Animator next;

    public FadeInEndListener(ShopFragment fragment, Animator next) {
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
