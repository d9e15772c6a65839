/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

import android.os.Bundle;

/** A received push message, read from the extras it came with. */
public class PushMessage {
    private final Bundle extras;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }

    /** The text shown for the message, or null. */
    public String getAlert() {
        return extras.getString("alert");
    }

    /** All the extras the push came with. */
    public Bundle getPushBundle() {
        return extras;
    }
}
