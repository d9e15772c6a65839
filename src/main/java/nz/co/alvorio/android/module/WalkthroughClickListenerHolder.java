/*
 * Keeps a mutable View.OnClickListener, taken from a WalkthroughPageView or left null by the
 * no-argument constructor.
 */
package nz.co.alvorio.android.module;

import android.view.View;

import nz.co.alvorio.android.ui.walkthrough.WalkthroughPageView;

public final class WalkthroughClickListenerHolder {
    public View.OnClickListener clickListener;

    public WalkthroughClickListenerHolder(WalkthroughPageView view) {
        // Compiles only because WalkthroughPageView implements View.OnClickListener.
        clickListener = view;
    }

    /**
     * Leaves clickListener null until something assigns it, so callers must check for null before
     * using it.
     */
    public WalkthroughClickListenerHolder() {

    }
}
