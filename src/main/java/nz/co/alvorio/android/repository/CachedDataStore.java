package nz.co.alvorio.android.repository;

import java.lang.reflect.Type;

import nz.co.alvorio.android.util.DataStore;

import app.support.TaggedCallback;

import x6.f_2;

/**
 * Groups the store, result mapper and scheduler for one cached data type; the given type is not
 * kept.
 */
public final class CachedDataStore<XSerializable extends T, T> {
    public static final int VERSION = 0;
    public final DataStore store;
    public final TaggedCallback serializer;
    public final f_2 scheduler;
    
    public CachedDataStore(final DataStore store, final Type type, final TaggedCallback serializer, final f_2 scheduler) {
        this.store = store;
        this.serializer = serializer;
        this.scheduler = scheduler;
    }
}
