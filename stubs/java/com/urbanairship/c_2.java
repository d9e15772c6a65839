/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's shared executors. */
public final class c_2 {
    /** Runs background work such as image loads on a pool that grows as needed. */
    public static final ExecutorService a = Executors.newCachedThreadPool();

    private c_2() {
    }
}
