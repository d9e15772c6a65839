/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

/**
 * The SDK's entry point. The app calls its members by their shrunk names: c() for the application
 * context, i() for the shared instance and h for its push channel.
 */
public class UAirship {
    private static UAirship sShared;

    private final Application application;

    /** The push channel. */
    public final AirshipChannel h;

    private final PushManager pushManager;

    private UAirship(Application application) {
        this.application = application;
        pushManager = new PushManager(application);
        h = new AirshipChannel(application);
        // Pushes reach the device through its channel, so a new channel is a new push token.
        h.addChannelListener(channelId -> pushManager.onPushTokenUpdated());
    }

    /**
     * Starts the SDK for the running application and returns its instance; later calls return the
     * same one. A new application (a new process) gets a new instance.
     */
    public static synchronized UAirship takeOff(Application application) {
        // A different application gets a new instance here; the library's takeOff acts only once
        // per process and returns nothing.
        if (sShared == null || sShared.application != application) {
            sShared = new UAirship(application);
        }
        return sShared;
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

    /** The shared instance, taking off for the running application if nothing has yet. */
    public static synchronized UAirship i() {
        return sShared != null ? sShared : takeOff((Application) c());
    }

    /** Pushes and the notifications posted for them. */
    public PushManager getPushManager() {
        return pushManager;
    }
}
