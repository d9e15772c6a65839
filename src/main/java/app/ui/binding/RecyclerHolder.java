/*
 * Binds a summary fragment layout. It collects a content-loading progress bar, a recycler view,
 * and the empty-state view wrapped in an OptionalHolder.
 */
package app.ui.binding;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import nz.co.alvorio.android.R;

public final class RecyclerHolder {
    public final ContentLoadingProgressBar loadingBar;
    public final RecyclerView recyclerView;
    public final OptionalHolder emptyState;

    public RecyclerHolder(ContentLoadingProgressBar contentLoadingProgressBar, RecyclerView recyclerView, OptionalHolder emptyState) {
        this.loadingBar = contentLoadingProgressBar;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }

    /** Binds a fragment_summary layout; the empty state's value is its container view. */
    public static RecyclerHolder bind(RelativeLayout root) {
        // The empty state is looked up as a plain View and wrapped as-is. A missing id gives an
        // OptionalHolder whose value is null rather than a failure.
        View emptyState = root.findViewById(R.id.empty_state);
        return new RecyclerHolder((ContentLoadingProgressBar) root.findViewById(R.id.loading_bar),
                (RecyclerView) root.findViewById(R.id.recycler_view), new OptionalHolder(emptyState));
    }
}
