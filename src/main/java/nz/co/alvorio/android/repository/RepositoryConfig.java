package nz.co.alvorio.android.repository;

import nz.co.alvorio.android.util.DataStore;

import x6.f_2;

/**
 * Shared data store and scheduler handed to every cache the repository creates.
 */
public final class RepositoryConfig {
    public final DataStore store;
    public final f_2 scheduler;

    public RepositoryConfig(DataStore store, f_2 scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
