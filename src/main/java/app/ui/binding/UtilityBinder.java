/*
 * Fills a utility type view from a customer's properties, but only when the customer has more than
 * one utility type.
 */
package app.ui.binding;

import java.util.List;

import nz.co.alvorio.android.model.CustomerModel;
import nz.co.alvorio.android.model.Property;

import utilitytype.UtilityTypeView;

public final class UtilityBinder {

    public final Object target;

    public UtilityBinder(Object obj) {
        this.target = obj;
    }

    public void applyUtilityTypes(CustomerModel customerModel, List<Property> propertyList) {
        if (!customerModel.hasMultipleUtilityTypes()) {
            return;
        }
        UtilityTypeView utilityTypeView = (UtilityTypeView) this.target;
        // The view is reset before the loop. Each property whose type is exactly "gas" or
        // "electricity" then adds one matching entry, and other types are skipped, so gas, water,
        // gas gives two gas additions.
        utilityTypeView.reset();
        for (Property property : propertyList) {
            String utilityType = property.getUtilityType();
            if (utilityType.equals("gas")) {
                utilityTypeView.addGas();
            } else if (utilityType.equals("electricity")) {
                utilityTypeView.addElectricity();
            }
        }
    }
}
