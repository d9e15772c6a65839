package nz.co.alvorio.android.repository;

import nz.co.alvorio.android.util.DataStore;

import rx.Scheduler;

/**
 * Groups the DataStore and Scheduler that CachingTouRepository passes to the caches it creates for
 * daily usage and account periods.
 */
public final class RepositoryConfig {
    public final DataStore store;
    public final Scheduler scheduler;

    public RepositoryConfig(DataStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
