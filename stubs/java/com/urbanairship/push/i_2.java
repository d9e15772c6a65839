/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

/** Listens for the SDK's notifications; the app's listener handles none of them. */
public interface i_2 {
}
