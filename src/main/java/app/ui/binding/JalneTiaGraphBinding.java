/*
 * Wraps the smart-tariff graph layout. inflate creates the view and may add it to a parent; the
 * constructor then finds the toolbar, the graph, the loading indicator and the three period texts
 * under the root frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cynelin.android.graph.ScrollableGraph;

import nz.co.alvorio.android.R;

/**
 * The views of the smart-tariff graph screen (jalne_tia_graph).
 */
public final class JalneTiaGraphBinding {
    public final FrameLayout root;
    public final FrameLayout rootContainer;
    public final Toolbar toolbar;
    public final ScrollableGraph graph;
    public final ProgressBar loadingView;
    public final TextView periodNameText;
    public final TextView usageText;
    public final TextView costText;

    /**
     * The root must be a FrameLayout or the cast throws ClassCastException; ids the layout lacks
     * leave their fields null.
     */
    public JalneTiaGraphBinding(View root) {
        this.root = (FrameLayout) root;
        // rootContainer is the root frame itself, not a child of it, so both fields name the same
        // view.
        rootContainer = this.root;
        toolbar = root.findViewById(R.id.toolbar);
        graph = root.findViewById(R.id.graph);
        loadingView = root.findViewById(R.id.loading_view);
        periodNameText = root.findViewById(R.id.period_name_text);
        usageText = root.findViewById(R.id.usage_text);
        costText = root.findViewById(R.id.cost_text);
    }

    public static JalneTiaGraphBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that the root's layout attributes become layout params suited to
        // that parent, while attaching is left to the explicit addView below; parent may be null
        // only when attachToParent is false, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.jalne_tia_graph, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new JalneTiaGraphBinding(view);
    }
}
