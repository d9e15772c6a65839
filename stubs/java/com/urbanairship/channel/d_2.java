/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.channel;

/** Told when the device's push channel has been created. */
public interface d_2 {
    void a(String channelId);
}
