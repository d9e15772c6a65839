/*
 * Holds a Context only to read the app name resource when a property has no usable name.
 */
package nz.co.alvorio.android.ui.dashboard;

import android.content.Context;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Property;

/**
 * The title of a dashboard: the property's name, or the app's name without one.
 */
public final class DashboardTitles {
    public final Context context;

    public DashboardTitles(Context context) {
        this.context = context;
    }

    public String titleFor(Property property) {
        // A name made only of spaces is not empty, so it is returned unchanged.
        if (property != null && property.getName() != null && !property.getName().isEmpty()) {
            return property.getName();
        }
        return context.getString(R.string.app_name);
    }
}
