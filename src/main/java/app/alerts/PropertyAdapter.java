/*
 * Feeds a RecyclerView with property rows, sorted by LastReadingComparator on a private copy of
 * the given list, and optionally follows them with one footer row. View type 0 is a property row
 * and type 1 the footer, chosen purely by position. Binding a property row fills its
 * PropertyViewImpl, shows the selection indicator when showSelection is on and the row matches
 * selectedProperty, and attaches a PropertyClickListener, which can change selectedProperty and
 * redraw the list. The footer gets a FooterClickListener built with this adapter.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector;
import nz.co.alvorio.android.ui.widget.sidenavigation.PropertyViewImpl;
import nz.co.alvorio.android.util.LastReadingComparator;

public final class PropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object callback;
    public final Customer customer;
    /**
     * When true, getItemCount adds one position after the last property for the footer.
     */
    public final boolean hasFooter;
    public final boolean isCompact;
    /**
     * Changed by PropertyClickListener when a row is clicked with showSelection on.
     */
    public Property selectedProperty;
    public final PropertySelector selector;
    public final boolean showSelection;
    public final ArrayList properties;

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final View footerView;

        public FooterViewHolder(View view) {
            super(view);
            this.footerView = view;
        }
    }

    public interface PropertyChangeListener {
        void onPropertySelected(int consumerId, Property property, boolean fromClick);
    }

    public static final class PropertyViewHolder extends RecyclerView.ViewHolder {
        public final PropertyViewImpl propertyView;
        public final View selectedIndicator;

        public PropertyViewHolder(View view) {
            super(view);
            // Looks up the property view and its selection indicator inside the inflated row.
            this.propertyView = (PropertyViewImpl) view.findViewById(2131362863);
            this.selectedIndicator = view.findViewById(2131362944);
        }
    }

    public interface AccountSwitchListener {
        void onSwitchAccountClicked();
    }

    public PropertyAdapter(List list, PropertySelector propertySelector, AccountSwitchListener callback, boolean hasFooter, Property property, boolean showSelection, Customer customer, boolean isCompact) {
        this.selector = propertySelector;
        this.callback = callback;
        this.hasFooter = hasFooter;
        this.showSelection = showSelection;
        this.selectedProperty = property;
        this.customer = customer;
        this.isCompact = isCompact;
        // Sorting a copy leaves the caller's list in its original order.
        this.properties = new ArrayList<>(list);
        Collections.sort(this.properties, new LastReadingComparator());
    }

    @Override
    public final int getItemCount() {
        int size = this.properties.size();
        // For example, three properties with a footer give four positions, and the last one is the
        // footer.
        return this.hasFooter ? size + 1 : size;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the property's consumer id rather than its position.
        return ((Property) this.properties.get(position)).getConsumerId();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions past the last property, which is only the footer position, get type 1.
        return position < this.properties.size() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            PropertyViewHolder propertyViewHolder = (PropertyViewHolder) holder;
            Property property = (Property) this.properties.get(position);
            // The compact flag set at construction applies to every row.
            propertyViewHolder.propertyView.bindProperty(this.customer, property, false, this.isCompact);
            View view = propertyViewHolder.selectedIndicator;
            // With showSelection on, selectedProperty must be non-null. Rows match it by consumer
            // id, not by identity. Unselected rows take no space for the indicator.
            if (this.showSelection && property.getConsumerId() == this.selectedProperty.getConsumerId()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            // A fresh listener on each bind captures the property now shown in this reused holder,
            // not the one it showed before.
            propertyViewHolder.propertyView.setOnClickListener(new PropertyClickListener(this, property));
            return;
        }
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        FooterClickListener footerClickListener = new FooterClickListener(this, 0);
        footerViewHolder.footerView.setOnClickListener(footerClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 1 inflates a property row; type 1 inflates the footer layout.
        if (viewType != 1) {
            View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558620, viewGroup, false);
            return new PropertyViewHolder(viewInflate);
        }
        View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558696, viewGroup, false);
        return new FooterViewHolder(viewInflate2);
    }
}
