/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship;

public interface ResultCallback<T> {
    void onResult(T result);
}
