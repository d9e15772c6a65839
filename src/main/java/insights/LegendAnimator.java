/*
 * Holds the legend view and the two animators assigned to it after construction. The view's
 * visibility decides whether it counts as shown, and toggle picks which animator to start.
 */
package insights;

import android.animation.Animator;
import android.content.res.Resources;
import android.view.View;

/**
 * Shows and hides the insights legend with its scale animations.
 */
public final class LegendAnimator {
    public final View legend;
    public final Resources resources;
    public Animator showAnimator;
    public Animator hideAnimator;

    public LegendAnimator(View legend, Resources resources) {
        this.legend = legend;
        this.resources = resources;
    }

    public boolean isShown() {
        return legend.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows a hidden legend or hides a shown one; a running animation is left to finish.
     */
    public void toggle() {
        // Both animators must be assigned before the first toggle; clicks during either animation
        // are ignored.
        if (showAnimator.isRunning() || hideAnimator.isRunning()) {
            return;
        }
        if (isShown()) {
            hideAnimator.start();
        } else {
            showAnimator.start();
        }
    }
}
