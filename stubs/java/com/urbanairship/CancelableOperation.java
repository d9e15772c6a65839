/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship;

/** An operation that could be cancelled; nothing in the app cancels one, so it never is. */
public class CancelableOperation {
    public boolean isCancelled() {
        return false;
    }
}
