package app.ui.binding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Groups a toolbar, a progress bar and a list; the root layout argument is not stored.
 */
public final class ToolbarListHolder {
    public final ToolbarHolder toolbarHolder;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public ToolbarListHolder(ConstraintLayout constraintLayout, ToolbarHolder toolbarHolder, ProgressBar progressBar, RecyclerView recyclerView) {
        this.toolbarHolder = toolbarHolder;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
