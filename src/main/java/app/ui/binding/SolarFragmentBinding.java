/*
 * Binds the solar screen in layers. The outer frame holds the content layout, the property
 * selector, the date and placeholder texts, both graphs and the property error, plus two nested
 * groups. Stats wraps the day's figures block and Holder the loading cover; each is built from its
 * own root found by id, so its children are searched for only inside that block.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelin.android.graph.ScrollableGraph;
import com.cynelin.android.graph.StaticGraph;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.propertyselector.PropertySelectorOverview;

/**
 * The views of the solar screen (solar_fragment).
 */
public final class SolarFragmentBinding {

    /** The day's figures above the graphs. */
    public static final class Stats {
        public final LinearLayout root;
        public final LinearLayout headerContainer;
        public final LinearLayout dataContainer;
        public final TextView totalValue;
        public final TextView creditValue;
        public final TextView partialDataWarning;

        /**
         * The lookups are confined to this block, so ids such as total_value must lie inside
         * stats_binding; the root must be a LinearLayout or the cast throws.
         */
        public Stats(View root) {
            this.root = (LinearLayout) root;
            headerContainer = root.findViewById(R.id.header_container);
            dataContainer = root.findViewById(R.id.data_container);
            totalValue = root.findViewById(R.id.total_value);
            creditValue = root.findViewById(R.id.credit_value);
            partialDataWarning = root.findViewById(R.id.partial_data_warning);
        }
    }

    /** The loading cover. */
    public static final class Holder {
        public final FrameLayout root;

        /**
         * Only casts its root, so a null root gives a Holder whose root field is null and does not
         * throw.
         */
        public Holder(View root) {
            this.root = (FrameLayout) root;
        }
    }

    public final FrameLayout root;
    public final LinearLayout contentLayout;
    public final PropertySelectorOverview propertySelector;
    public final Stats statsBinding;
    public final TextView dateText;
    public final TextView placeholderText;
    public final LinearLayout graphContainer;
    public final ScrollableGraph scrollableGraph;
    public final StaticGraph staticGraph;
    public final TextView propertyError;
    public final Holder layoutHolder;

    /**
     * The root must be a FrameLayout or the cast throws ClassCastException; ids the layout lacks
     * leave their fields null.
     */
    public SolarFragmentBinding(View root) {
        this.root = (FrameLayout) root;
        contentLayout = root.findViewById(R.id.content_layout);
        propertySelector = root.findViewById(R.id.property_selector);
        // The Stats constructor calls findViewById on the view it is given, so the layout must
        // contain stats_binding; without it this line throws NullPointerException instead of
        // leaving a field null.
        statsBinding = new Stats(root.findViewById(R.id.stats_binding));
        dateText = root.findViewById(R.id.date_text);
        placeholderText = root.findViewById(R.id.placeholder_text);
        graphContainer = root.findViewById(R.id.graph_container);
        scrollableGraph = root.findViewById(R.id.scrollable_graph);
        staticGraph = root.findViewById(R.id.static_graph);
        propertyError = root.findViewById(R.id.property_error);
        // Unlike Stats, a missing layout_holder does not throw here; it yields a Holder whose root
        // is null.
        layoutHolder = new Holder(root.findViewById(R.id.layout_holder));
    }

    /**
     * Wraps an existing view without inflating it.
     */
    public static SolarFragmentBinding bind(View view) {
        return new SolarFragmentBinding(view);
    }
}
