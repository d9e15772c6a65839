/*
 * Listener on the show animation. Setting VISIBLE at its start lets the scale-in be seen and makes
 * LegendAnimator.isShown true while it runs.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import insights.LegendAnimator;

/**
 * Makes the legend visible as it starts to scale in.
 */
public final class LegendShowListener extends AnimatorListenerAdapter {
    public final LegendAnimator animator;
    public final int kind;

    public LegendShowListener(LegendAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.legend.setVisibility(View.VISIBLE);
    }
}
