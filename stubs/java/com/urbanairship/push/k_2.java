/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

/** Told of each push received, and whether a notification was posted for it. */
public interface k_2 {
    void a(PushMessage message, boolean notificationPosted);
}
