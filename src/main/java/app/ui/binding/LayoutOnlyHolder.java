/*
 * Binds the payment options screen. inflate creates the relative layout root using the caller's
 * parent and attach flag, then wraps its toolbar in a ToolbarHolder, which getToolbar returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import nz.co.alvorio.android.R;

public final class LayoutOnlyHolder {
    public final ToolbarHolder toolbarHolder;
    public final RelativeLayout root;

    public LayoutOnlyHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder) {
        this.root = relativeLayout;
        this.toolbarHolder = toolbarHolder;
    }

    public ToolbarHolder getToolbar() {
        return toolbarHolder;
    }

    /**
     * Inflates the payment options screen (activity_payment_options): toolbar and fragment container.
     */
    public static LayoutOnlyHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
        // layout. In that case this cast needs the parent itself to be a RelativeLayout.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_payment_options, parent, attachToParent);
        return new LayoutOnlyHolder(root, new ToolbarHolder((Toolbar) root.findViewById(R.id.toolbar)));
    }
}
