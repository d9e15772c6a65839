/*
 * Toggles the property list of one selected-property field on each tap, reading the selector's
 * open flag to choose between opening and closing it.
 */
package app.ui.listeners;

import android.view.View;

import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelectedField;
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector;

/**
 * A tap on the selected-property field opens its property list, or closes it when open.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final PropertySelectedField field;

    public FieldClickListener(PropertySelectedField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        PropertySelector selector = field.propertySelector;
        // A field with no selector attached ignores the tap.
        if (selector == null) {
            return;
        }
        // The flag is read at tap time, so two quick taps open the list and then close it.
        if (selector.open) {
            selector.close();
        } else {
            selector.open();
        }
    }
}
