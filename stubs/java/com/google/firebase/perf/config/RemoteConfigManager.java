/* Stand-in for Firebase Performance's remote config manager (com.google.firebase.perf.config), which no registry serves; written from the app's callers. */
package com.google.firebase.perf.config;

import android.util.Log;

/** Performance monitoring does nothing here; a failed config fetch is only logged. */
public class RemoteConfigManager {
    /** Called (by its shrunk name) when a remote config fetch fails. */
    public static void a(RemoteConfigManager manager, Exception e) {
        Log.w("FirebasePerformance", "Remote config fetch failed", e);
    }
}
