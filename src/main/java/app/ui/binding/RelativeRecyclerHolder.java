package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a toolbar holder and a list; the relative layout argument is not stored.
 */
public final class RelativeRecyclerHolder {
    public final ToolbarHolder toolbarHolder;
    public final RecyclerView recyclerView;

    public RelativeRecyclerHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder, RecyclerView recyclerView) {
        this.toolbarHolder = toolbarHolder;
        this.recyclerView = recyclerView;
    }
}
