/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

/** Told when the device's push token has been updated. */
public interface x_2 {
    void a();
}
