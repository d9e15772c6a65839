/*
 * Listener on the hide animation. At its end it sets the legend INVISIBLE, which keeps its space
 * in the layout and makes LegendAnimator.isShown false.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import insights.LegendAnimator;

/**
 * Hides the legend once it has scaled out.
 */
public final class LegendHideListener extends AnimatorListenerAdapter {
    public final LegendAnimator animator;
    public final int kind;

    public LegendHideListener(LegendAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.legend.setVisibility(View.INVISIBLE);
    }
}
