/*
 * A static helper with no instances that looks for an id in a root's subtree and never matches the
 * root itself.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view among the direct and nested children of a root, as generated view bindings do.
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    /**
     * The child with the given id, searched below the root only (the root itself is not a match);
     * null when there is none.
     */
    public static View findChildView(View root, int id) {
        // A root that is not a group has no children to search.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById also tests the child itself; children are tried in index order and the
            // first hit wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
