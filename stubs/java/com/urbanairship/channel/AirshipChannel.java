/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.channel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's push channel. Its id is made once and kept in the app's preferences. */
public class AirshipChannel {
    private final String id;

    public AirshipChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.urbanairship.channel", Context.MODE_PRIVATE);
        String stored = prefs.getString("channel_id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("channel_id", stored).apply();
        }
        id = stored;
    }

    public String getId() {
        return id;
    }
}
