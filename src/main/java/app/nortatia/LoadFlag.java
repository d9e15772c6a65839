/*
 * Holds one process-wide atomic boolean flag, false until set, shared through static access.
 */
package app.nortatia;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadFlag {
    public static final AtomicBoolean loaded = new AtomicBoolean();
}
