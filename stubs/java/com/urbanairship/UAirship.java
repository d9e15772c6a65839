/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;

/**
 * The SDK's entry point. The app calls its members by their shrunk names: c() for the application
 * context, i() for the shared instance and h for its push channel.
 */
public class UAirship {
    private static UAirship sShared;

    /** The push channel. */
    public final AirshipChannel h;

    private UAirship(Context context) {
        h = new AirshipChannel(context);
    }

    /**
     * The running application's context. Nothing in the app hands one over, so it is asked of the
     * framework; throws IllegalStateException outside an application.
     */
    public static Context c() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app.getApplicationContext();
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Reported below.
        }
        throw new IllegalStateException("No application is running");
    }

    /** The shared instance, made on first use. */
    public static synchronized UAirship i() {
        if (sShared == null) {
            sShared = new UAirship(c());
        }
        return sShared;
    }
}
