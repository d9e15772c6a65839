/*
 * Handles a click on one property row by passing its consumer id, the property and true to the
 * adapter's selector; when there is no selector, the click does nothing.
 */
package app.alerts;

import android.view.View;

import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector;

public final class PropertyClickListener implements View.OnClickListener {
    public final PropertyAdapter adapter;
    public final Property property;

    public PropertyClickListener(PropertyAdapter adapter, Property property) {
        this.adapter = adapter;
        this.property = property;
    }

    @Override
    public final void onClick(View view) {
        PropertyAdapter adapter = this.adapter;
        PropertySelector selector = adapter.selector;
        if (selector != null) {
            Property property = this.property;
            if (adapter.showSelection) {
                // With selection shown, the indicator moves to this row once notifyDataSetChanged
                // rebinds every row.
                adapter.selectedProperty = property;
                adapter.notifyDataSetChanged();
            }
            selector.onPropertySelected(property.getConsumerId(), property, true);
        }
    }
}
