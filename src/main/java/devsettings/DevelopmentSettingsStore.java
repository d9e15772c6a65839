/*
 * Turns the developer login request into a single boolean preference write, so start has no result
 * or callback to wait for. apply updates the in-memory preferences at once and writes to disk in
 * the background. Calling start again stores the same true value. AppComponent2 builds this store
 * over the encrypted preferences.
 */
package devsettings;

import android.content.SharedPreferences;

import requests.DeveloperSettingsRequest;

/**
 * The development settings kept in the app's preferences. Its login request marks the skeleton key
 * as active ("isSkeletonKeyActive", which the session reads at its next start).
 */
public final class DevelopmentSettingsStore implements DeveloperSettingsRequest {
    public final SharedPreferences preferences;

    public DevelopmentSettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void start() {
        preferences.edit().putBoolean("isSkeletonKeyActive", true).apply();
    }

    /** The flag is written at once, so there is nothing left to stop. */
    @Override
    public void cancel() {
    }
}
