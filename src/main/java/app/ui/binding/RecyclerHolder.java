package app.ui.binding;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Groups a loading bar, a recycler list and a separate holder for the empty state.
 */
public final class RecyclerHolder {
    public final ContentLoadingProgressBar loadingBar;
    public final RecyclerView recyclerView;
    public final OptionalHolder emptyState;

    public RecyclerHolder(ContentLoadingProgressBar contentLoadingProgressBar, RecyclerView recyclerView, OptionalHolder emptyState) {
        this.loadingBar = contentLoadingProgressBar;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }
}
