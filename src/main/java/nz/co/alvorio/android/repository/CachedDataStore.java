/*
 * Bundles the data store, a value-mapping callback and the rx Scheduler used for daily usage
 * caching; the Type argument is accepted but not kept.
 */
package nz.co.alvorio.android.repository;

import java.lang.reflect.Type;

import nz.co.alvorio.android.util.DataStore;

import app.support.TaggedCallback;

import rx.Scheduler;

public final class CachedDataStore<XSerializable extends T, T> {
    public static final int VERSION = 0;
    public final DataStore store;
    public final TaggedCallback serializer;
    public final Scheduler scheduler;
    
    public CachedDataStore(final DataStore store, final Type type, final TaggedCallback serializer, final Scheduler scheduler) {
        this.store = store;
        this.serializer = serializer;
        this.scheduler = scheduler;
    }
}
