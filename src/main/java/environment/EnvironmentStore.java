/*
 * Saves the chosen environment by its enum constant name and reads it back by matching that name
 * against the current constants.
 */
package environment;

import android.content.SharedPreferences;

import nz.co.alvorio.android.core.Environment;

/**
 * The server environment chosen in the development settings, kept across starts.
 */
public final class EnvironmentStore {

    static final String KEY = "environment";

    private final SharedPreferences preferences;

    public EnvironmentStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void storeEnvironment(Environment environment) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putString(KEY, environment.name()).apply();
    }

    public boolean hasEnvironment() {
        // True only when the stored name still matches an existing constant, not merely when the
        // key is present.
        return getStoredEnvironment() != null;
    }

    /** The stored environment, or null when none (or an unknown one) is stored. */
    public Environment getStoredEnvironment() {
        String name = preferences.getString(KEY, null);
        if (name != null) {
            for (Environment environment : Environment.values()) {
                if (environment.name().equals(name)) {
                    return environment;
                }
            }
        }
        return null;
    }
}
