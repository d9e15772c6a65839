/*
 * Keeps an in-memory map of bucketed periods for one account, keyed by the value the
 * PeriodDateMapper gives each period. As an rx Observer it receives lists of periods; each one is
 * converted to its serializable form and stored, and a later period with the same key overwrites
 * an earlier one. The map is created lazily on first use. Only the store and the key mapper are
 * kept from the constructor arguments.
 */
package nz.co.alvorio.android.repository;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.serializable.SerializableBucketedPeriod;
import nz.co.alvorio.android.util.DataStore;

import support.CacheSerializer;
import app.support.FragmentTransactions;

import rx.Observer;

public final class BucketedPeriodCache<K, T, TSerializable extends T> implements Observer {
    public final PeriodDateMapper keyFunction;
    /**
     * Stays null until getMap is first called; callers go through getMap so they never see null.
     */
    public Map<K, TSerializable> map = null;
    public final DataStore store;
    
    public BucketedPeriodCache(final DataStore store, final Type type, final PeriodDateMapper periodDateMapper, final String file, final CacheSerializer serializer, final FragmentTransactions bucketWorkers) {
        this.store = store;
        this.keyFunction = periodDateMapper;
    }
    
    public final Map<K, TSerializable> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }
    
    /**
     * Builds a fresh list on each call, so changing it leaves the map alone; the order follows
     * HashMap iteration, not period dates.
     */
    public final LinkedList getPeriodsList() {
        final LinkedList rv = new LinkedList();
        for (TSerializable p : getMap().values()) {
            rv.add(p);
        }
        
        return rv;
    }
    
    @Override
    public final void onCompleted() {
        // Nothing is written out; only makes sure the map exists
        getMap();
    }
    
    @Override
    public final void onError(Throwable e) {}
    
    @Override
    public final void onNext(Object value) {
        // Each emission must be a List of BucketedPeriod, because every element is cast for the
        // key mapper and for the conversion.
        for (T periodBucket : (List<T>) value) {
            K key = (K) keyFunction.call(periodBucket);
            TSerializable serializable = (TSerializable) SerializableBucketedPeriod.from((BucketedPeriod) periodBucket);
            getMap().put(key, serializable);
        }
    }
}
