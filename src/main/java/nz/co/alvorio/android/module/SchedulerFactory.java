/*
 * Supplies an rx Scheduler, guarding against a null module and a null scheduler before returning
 * it.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import rx.schedulers.Schedulers;

/**
 * Returns the shared io scheduler rather than creating a new one.
 */
public final class SchedulerFactory implements Factory {
    public final EmptyModule3 module;

    public SchedulerFactory(EmptyModule3 module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException if the module is null.
        module.getClass();
        rx.Scheduler irrelevant = Schedulers.io();
        // Throws NullPointerException with this message if Schedulers.io() yields null, so callers
        // never receive null.
        Preconditions.checkNotNull(irrelevant, "Cannot return null from a non-@Nullable @Provides method");
        return irrelevant;
    }
}
