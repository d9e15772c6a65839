/*
 * Formats property names for display, adding the utility type in brackets when the customer has
 * more than one.
 */
package app.crypto;

import nz.co.alvorio.android.model.Property;

/**
 * Names a property for display; a property without a name shows as empty.
 */
public class ConfigProvider {
    /** Set from the loaded customer; a customer with several utility types sees each name's utility. */
    public boolean isMultipleUtilityTypes;

    public String format(Property property) {
        if (property == null || property.getName() == null) {
            return "";
        }
        if (isMultipleUtilityTypes && property.getUtilityType() != null) {
            // A property named Home with utility gas gives "Home (gas)"; without the flag, just
            // "Home".
            return property.getName() + " (" + property.getUtilityType() + ")";
        }
        return property.getName();
    }

    /**
     * Names a contact-us property the same way: the given name, with its utility when the customer
     * has several utility types.
     */
    public String format(nz.co.alvorio.android.model.ContactUsProperties property, String name) {
        // Only the given name is checked here; the property may be null.
        if (name == null) {
            return "";
        }
        // A null property still shows the name, just without the utility.
        if (isMultipleUtilityTypes && property != null && property.getUtilityType() != null) {
            return name + " (" + property.getUtilityType() + ")";
        }
        return name;
    }
}
