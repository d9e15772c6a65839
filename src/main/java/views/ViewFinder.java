/*
 * A static helper with no instances; find is a shorter name for findChildViewById, which passes
 * the lookup to the view binding library.
 */
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view by id below a root view, returning null when it is missing.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static View find(View root, int id) {
        return findChildViewById(root, id);
    }
}
