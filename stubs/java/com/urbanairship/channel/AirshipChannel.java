/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.channel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's push channel. As the SDK registers it when the app comes to the foreground, its id
 * is made when the first screen starts (null until then), kept in the app's preferences for later
 * starts, and the channel listeners are told of it once.
 */
public class AirshipChannel {
    private final SharedPreferences prefs;
    private final List<d_2> listeners = new CopyOnWriteArrayList<>();
    private String id;

    public AirshipChannel(Application application) {
        prefs = application.getSharedPreferences("com.urbanairship.channel", Application.MODE_PRIVATE);
        id = prefs.getString("channel_id", null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (id == null) {
                    create();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void create() {
        id = UUID.randomUUID().toString();
        prefs.edit().putString("channel_id", id).apply();
        for (d_2 listener : listeners) {
            listener.a(id);
        }
    }

    /** The channel id, or null while the channel has not been made. */
    public String getId() {
        return id;
    }

    public void addChannelListener(d_2 listener) {
        listeners.add(listener);
    }
}
