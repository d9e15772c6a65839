package app.ui.binding;

import android.widget.RelativeLayout;

/**
 * Keeps only the toolbar holder.
 */
public final class LayoutOnlyHolder {
    public final ToolbarHolder toolbarHolder;

    public LayoutOnlyHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder) {
        this.toolbarHolder = toolbarHolder;
    }
}
