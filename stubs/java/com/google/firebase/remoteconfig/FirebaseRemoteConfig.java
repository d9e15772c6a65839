/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves; written from the app's callers. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Remote config whose console is a JSON file of string values, named by the system property
 * "remoteconfig.file" (none named, or no such file: nothing is published). A fetch reads what is
 * published, activation makes it the values that each key answers; a key without a value answers "".
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        // No Firebase app is needed here; the library's getInstance throws IllegalStateException
        // when the default app is not initialized.
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Each fetch reads the published values afresh, so the fetch interval has no effect. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fetches the published values and activates them: true when they differ from the active ones. */
    public synchronized Task<Boolean> fetchAndActivate() {
        // The file is read on the calling thread and the task is complete when returned; the
        // library fetches over the network and completes the task later.
        Map<String, String> fetched = new HashMap<>();
        String source = System.getProperty("remoteconfig.file");
        try {
            if (source != null && new File(source).exists()) {
                JSONObject published = new JSONObject(new String(Files.readAllBytes(new File(source).toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = published.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, published.getString(key));
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /** Continues a fetch task once another task is done: true when both succeeded. */
    public static Task<Boolean> d(Task<?> fetch, Task<?> done) {
        return Tasks.forResult(fetch.isSuccessful() && done.isSuccessful());
    }
}
