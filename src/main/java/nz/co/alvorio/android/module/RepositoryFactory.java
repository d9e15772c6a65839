/*
 * Builds a RepositoryConfig from the DataStore and rx Scheduler supplied by the DataStoreFactory
 * and SchedulerFactory, after null-checking the module.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.repository.RepositoryConfig;
import nz.co.alvorio.android.util.DataStore;
import rx.Scheduler;

public final class RepositoryFactory implements Factory {
    public final EmptyModule3 module;
    public final DataStoreFactory utilitiesProvider;
    public final SchedulerFactory schedulerProvider;

    public RepositoryFactory(EmptyModule3 module, DataStoreFactory utilitiesProvider, SchedulerFactory schedulerProvider) {
        this.module = module;
        this.utilitiesProvider = utilitiesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Both factories return Object, so these casts assume a DataStore and a Scheduler;
        // anything else throws ClassCastException.
        DataStore dataStore = (DataStore) utilitiesProvider.get();
        Scheduler scheduler = (Scheduler) schedulerProvider.get();
        // Throws NullPointerException if the module is null, but only after both providers have
        // been called.
        module.getClass();
        return new RepositoryConfig(dataStore, scheduler);
    }
}
