/*
 * Binds a frame layout root, but only after checking that it contains the footer loading progress
 * bar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import nz.co.alvorio.android.R;

import views.ViewFinder;

public final class LayoutHolder {
    public final Object root;

    public LayoutHolder(Object obj) {
        this.root = obj;
    }

    public static LayoutHolder bind(View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        // The progress bar is only checked for presence. If the lookup returns null, bind throws a
        // NullPointerException that gives the resource name of the missing id.
        if (((ProgressBar) ViewFinder.find(view, R.id.footer_loading_progress)) != null) {
            return new LayoutHolder(frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.footer_loading_progress)));
    }
}
