/*
 * Binds the daily usage graph screen by casting the root to FrameLayout and looking up each child
 * once in the constructor; bind only calls the constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cynelin.android.graph.ScrollableGraph;
import com.cynelin.android.graph.StaticGraph;

import nz.co.alvorio.android.R;

/**
 * The views of the daily usage graph screen (daily_usage_graph).
 */
public final class DailyUsageGraphBinding {
    public final FrameLayout root;
    public final FrameLayout rootContainer;
    public final Toolbar toolbar;
    public final TextView dayValue;
    public final TextView usageValue;
    public final ScrollableGraph dailyUsageGraph;
    public final StaticGraph halfHourUsageGraph;
    public final ProgressBar progressBar;

    public DailyUsageGraphBinding(View root) {
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        this.root = (FrameLayout) root;
        // rootContainer is the same view as root, not a separate child.
        rootContainer = this.root;
        // An id not found under root leaves its field null, because no lookup here is checked.
        toolbar = root.findViewById(R.id.toolbar);
        dayValue = root.findViewById(R.id.day_value);
        usageValue = root.findViewById(R.id.usage_value);
        dailyUsageGraph = root.findViewById(R.id.daily_usage_graph);
        halfHourUsageGraph = root.findViewById(R.id.half_hour_usage_graph);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public static DailyUsageGraphBinding bind(View view) {
        return new DailyUsageGraphBinding(view);
    }
}
