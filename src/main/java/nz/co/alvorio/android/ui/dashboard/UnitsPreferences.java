/*
 * Holds the given preferences and caches the "pref_show_units" flag, read once at construction and
 * false when unset.
 */
package nz.co.alvorio.android.ui.dashboard;

import android.content.SharedPreferences;

public final class UnitsPreferences {
    public final SharedPreferences preferences;
    public boolean showUnits;

    public UnitsPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.showUnits = this.preferences.getBoolean("pref_show_units", false);
    }
}
