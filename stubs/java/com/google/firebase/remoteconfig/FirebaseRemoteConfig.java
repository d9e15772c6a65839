/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves; written from the app's callers. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Remote config without a server: a fetch brings nothing new, so each key answers the value for a
 * key that is not set, "" for a string (the app sets no defaults).
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Nothing is fetched, so the fetch interval has no effect. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes at once with false: no fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public String getString(String key) {
        return "";
    }

    /** Continues a fetch task once another task is done: true when both succeeded. */
    public static Task<Boolean> d(Task<?> fetch, Task<?> done) {
        return Tasks.forResult(fetch.isSuccessful() && done.isSuccessful());
    }
}
