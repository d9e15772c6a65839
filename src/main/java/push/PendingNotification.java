/*
 * All four fields are final and set only by the constructor, though the Bundle itself can still be
 * changed by whoever holds it.
 */
package push;

import android.os.Bundle;

import nz.co.alvorio.android.model.Destination;

/**
 * A push notification the user opened, kept by PushHandler until a screen can show its target.
 */
public final class PendingNotification {

    public final Destination destination;
    public final String message;
    /** The extras the push came with. */
    public final Bundle payload;
    public final int notificationId;

    public PendingNotification(Destination destination, String message, Bundle payload, int notificationId) {
        this.destination = destination;
        this.message = message;
        this.payload = payload;
        this.notificationId = notificationId;
    }
}
