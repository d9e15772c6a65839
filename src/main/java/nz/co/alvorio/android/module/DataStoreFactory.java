/*
 * Raw Factory whose get builds a new DataStore on every call and returns it as Object.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.util.DataStore;

/**
 * Provides the store the repositories' caches are kept in.
 */
public final class DataStoreFactory implements Factory {
    @Override
    public final Object get() {
        return new DataStore();
    }
}
