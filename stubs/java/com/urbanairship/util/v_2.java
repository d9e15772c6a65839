/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.util;

/** HTTP status helpers. */
public final class v_2 {
    private v_2() {
    }

    /** Whether the status is a success (2xx). */
    public static boolean a(int status) {
        return status >= 200 && status <= 299;
    }
}
