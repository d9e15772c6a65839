/*
 * Animator listener that, once an animation ends, sets field c of the held hide-on-scroll behavior
 * back to null.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideOnScrollAnimatorListener extends AnimatorListenerAdapter {

  public final HideBottomViewOnScrollBehavior behavior;

  public HideOnScrollAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // This also runs after a cancel, because Android animators call onAnimationEnd after
    // onAnimationCancel.
    behavior.c = null;
  }
}
