/*
 * Wraps the Firebase Remote Config singleton. Construction sets a 600-second minimum fetch
 * interval and starts fetch-and-activate; getString returns the value for a key or, if the read
 * throws, logs the exception through Timber and returns null.
 */
package nz.co.alvorio.android.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigHelper {

    public final FirebaseRemoteConfig config;

    public RemoteConfigHelper() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(600L)
                .build();
        config.setConfigSettingsAsync(settings);
        // Neither task is awaited, so reads made soon after construction may return defaults or
        // values activated earlier.
        config.fetchAndActivate();
        this.config = config;
    }

    public final String getString(String key) {
        String string;
        try {
            string = this.config.getString(key);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            string = null;
        }
        return string;
    }
}
