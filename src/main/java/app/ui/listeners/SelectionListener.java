/*
 * Copies each property chosen in a selector onto the field this listener was made for.
 */
package app.ui.listeners;

import app.alerts.PropertyAdapter;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelectedField;

/**
 * Shows the property picked in the selector on its field.
 */
public final class SelectionListener implements PropertyAdapter.PropertyChangeListener {
    public final PropertySelectedField field;

    public SelectionListener(PropertySelectedField field) {
        this.field = field;
    }

    @Override
    public void onPropertySelected(int consumerId, Property property, boolean fromClick) {
        // consumerId and fromClick are ignored, so selections made in code update the field just
        // as taps do.
        PropertySelectedField.bindProperty(field, property);
    }
}
