/*
 * Drives an overlay's visibility from a layout transition's appear and disappear animations;
 * change transitions are ignored.
 */
package app.ui.listeners;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the touch overlay over the screen only while the property list shows.
 */
public final class TransitionEndListener implements LayoutTransition.TransitionListener {
    public final View overlay;

    public TransitionEndListener(View overlay) {
        this.overlay = overlay;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // The overlay is shown at the start of appearing, so it is already in place while the list
        // animates in.
        if (transitionType == LayoutTransition.APPEARING) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // The overlay is hidden only once disappearing ends, so it stays over the screen for the
        // whole exit animation.
        if (transitionType == LayoutTransition.DISAPPEARING) {
            overlay.setVisibility(View.GONE);
        }
    }
}
