/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

/** Told of the SDK's notifications: here, of one the user opened. */
public interface i_2 {
    /**
     * The user opened the notification posted for this push; true when the listener has opened a
     * screen for it, false to have the SDK start the app's launch screen.
     */
    boolean onNotificationOpened(PushMessage message, int notificationId);
}
