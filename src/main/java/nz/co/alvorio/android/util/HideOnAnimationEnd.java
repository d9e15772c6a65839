/*
 * Animation listener that hides its view when the animation ends and forwards start, repeat and
 * end events to an optional second listener.
 */
package nz.co.alvorio.android.util;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEnd implements Animation.AnimationListener {
    
    public final View view;
    public final Animation.AnimationListener listener;

    public HideOnAnimationEnd(View view, Animation.AnimationListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing first removes any transform kept by fill-after, then GONE takes the view out of
        // layout; the wrapped listener sees the view already hidden.
        this.view.clearAnimation();
        this.view.setVisibility(View.GONE);

        if (this.listener != null) this.listener.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        if (this.listener != null) this.listener.onAnimationRepeat(animation);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (this.listener != null) this.listener.onAnimationStart(animation);
    }
}
