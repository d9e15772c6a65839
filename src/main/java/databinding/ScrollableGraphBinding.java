/*
 * Resolves the parts of a scrollable graph from an existing root: the label strip's background and
 * borders, the bar background, the label highlight, a snapping recycler view and a foreground
 * overlay. bind only wraps the view, so the layout must already be inflated, and any id the layout
 * lacks leaves that field null.
 */
package databinding;

import android.view.View;

import com.cynelin.android.graph.GraphForeground;
import com.cynelin.android.graph.view.SnapRecyclerView;

import nz.co.alvorio.android.R;

/**
 * The views of a scrollable graph (view_scrollable_graph).
 */
public final class ScrollableGraphBinding {
    public final View root;
    public final View xLabelsBackground;
    public final View xLabelsBorderTop;
    public final View xLabelsBorderBottom;
    public final View barBackground;
    public final View xLabelHighlight;
    public final SnapRecyclerView recyclerView;
    public final GraphForeground graphForeground;

    public ScrollableGraphBinding(View root) {
        this.root = root;
        xLabelsBackground = root.findViewById(R.id.x_labels_background);
        xLabelsBorderTop = root.findViewById(R.id.x_labels_border_top);
        xLabelsBorderBottom = root.findViewById(R.id.x_labels_border_bottom);
        barBackground = root.findViewById(R.id.bar_background);
        xLabelHighlight = root.findViewById(R.id.x_label_highlight);
        recyclerView = root.findViewById(R.id.recycler_view);
        graphForeground = root.findViewById(R.id.graph_foreground);
    }

    public static ScrollableGraphBinding bind(View view) {
        return new ScrollableGraphBinding(view);
    }
}
