/*
 * Binds the payment date change screen. inflate creates the constraint layout without a parent and
 * hands it to bind, which collects the toolbar, the progress bar and the recycler view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.R;

/**
 * Groups a toolbar, a progress bar and a list (activity_change_payment_date).
 */
public final class ToolbarListHolder {
    public final ConstraintLayout root;
    public final ToolbarHolder toolbarHolder;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public ToolbarListHolder(ConstraintLayout constraintLayout, ToolbarHolder toolbarHolder, ProgressBar progressBar, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.toolbarHolder = toolbarHolder;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public static ToolbarListHolder inflate(LayoutInflater inflater) {
        // Because no parent is given, the returned root is the inflated layout itself, which the
        // caller attaches later.
        return bind(inflater.inflate(R.layout.activity_change_payment_date, null, false));
    }

    public static ToolbarListHolder bind(View view) {
        // The lookups are unchecked, so a missing id leaves a null field and a view of another
        // type fails its cast.
        return new ToolbarListHolder((ConstraintLayout) view, new ToolbarHolder(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.progress_bar), view.findViewById(R.id.recycler_view));
    }
}
