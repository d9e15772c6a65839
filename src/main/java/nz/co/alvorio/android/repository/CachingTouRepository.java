/*
 * Serves usage data from a remote ClockProvider, placing caches in front of it. Period data is
 * cached per account in an LruCache of BucketedPeriodCache objects, with every access guarded by
 * cacheLock; each remote period request also subscribes the account's cache so that the results
 * fill it. Daily usage concatenates a cache lookup with the remote call and keeps the first value
 * that passes a filter, falling back to the remote call on error. clear drops all account caches
 * at once.
 */
package nz.co.alvorio.android.repository;

import android.util.LruCache;

import app.jalnetia.graph.ClockProvider;
import repositories.Repository;
import app.jalnetia.graph.JalneTiaApi;

import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData;
import nz.co.alvorio.android.model.jalnetia.serializable.SerializableBucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.serializable.SerializableDailyUsageAvailabilityData;

import rx.internal.util.ScalarSynchronousObservable;

import support.CacheSerializer;
import app.support.FragmentTransactions;
import support.SelectorFunc;
import app.support.TaggedCallback;

import rx.Observable;
import rx.Scheduler;

public final class CachingTouRepository implements JalneTiaApi, Repository {
    public final ClockProvider remoteService;
    /**
     * Holds at most 10 account caches; adding an 11th evicts the one used least recently.
     */
    public LruCache<Integer, BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod>> cache = new LruCache<>(10);
    /**
     * Guards both lookups and the replacement of cache in clear, since the field itself is
     * reassigned.
     */
    public final Object cacheLock = new Object();

    public final CachedDataStore<SerializableDailyUsageAvailabilityData, DailyUsageAvailabilityData> dailyUsageStore;
    public final RepositoryConfig config;
    
    public CachingTouRepository(final ClockProvider remoteService, final RepositoryConfig config) {
        this.remoteService = remoteService;
        
        // Takes its backing store and scheduler from the shared config, so daily usage work runs
        // on config.scheduler.
        this.dailyUsageStore =
            new CachedDataStore<>(config.store, new TypeToken<SerializableDailyUsageAvailabilityData>()
                {}.getType(), new TaggedCallback(5),
                config.scheduler);
        
        this.config = config;
    }
    
    /**
     * Each account gets its own file name, so account 42 uses "42.json", with dates from
     * PeriodDateMapper as map keys.
     */
    public static BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> createPeriodCache(final RepositoryConfig config, final int accountId) {
        return new BucketedPeriodCache<>(config.store,
            new TypeToken<Map<Date, SerializableBucketedPeriod>>()
            {}.getType(),
            new PeriodDateMapper(), accountId + ".json",
            new CacheSerializer(),
            new FragmentTransactions());
    }
    
    @Override
    public final Observable<DailyUsageAvailabilityData> getDailyUsageAvailability(final int usageDay) {
        final Observable rv = remoteService.getDailyUsageAvailability(usageDay);
        final CachedDataStore<SerializableDailyUsageAvailabilityData, DailyUsageAvailabilityData> dailyUsageStore = this.dailyUsageStore;
        final Scheduler scheduler = dailyUsageStore.scheduler;
        // Maps each remote result on the store's scheduler and hands it to the cache observer
        rv.subscribeOn(scheduler).observeOn(scheduler).map(dailyUsageStore.serializer).subscribe(new CacheFileObserver(dailyUsageStore, usageDay));
        // The cache lookup comes first, then the remote result
        final Observable cachedThenRemote = Observable.concat(ScalarSynchronousObservable.create(Integer.valueOf(usageDay)).map(new DailyUsageKeyFunc(dailyUsageStore, usageDay)), rv);
        // take(1) keeps only the first accepted value; if none passes, single fails and
        // onErrorResumeNext returns the remote observable instead.
        return cachedThenRemote.filter(new SelectorFunc())
            .take(1)
            .single()
            .onErrorResumeNext(rv);
    }
    
    public final BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> getPeriodCache(final int accountId) {
        // Get-or-create runs under the lock, so concurrent callers for one account receive the
        // same cache instance.
        synchronized (cacheLock) {
            BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> rv = cache.get(accountId);
            if (rv == null) {
                rv = createPeriodCache(config, accountId);
                cache.put(accountId, rv);
            }
            
            return rv;
        }
    }
    
    @Override
    public final void clear() {
        synchronized (cacheLock) {
            // Swapping in a new LruCache drops every account cache, but observers already
            // subscribed still write to the old instances.
            cache = new LruCache<>(10);
        }
    }
    
    @Override
    public final Observable<List<BucketedPeriod>> getJalneTiaDailyRange(final int accountId, final Date start, final int channel, final int intervals) {
        final BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> cache = getPeriodCache(accountId);
        final Observable<List<BucketedPeriod>> rv = remoteService.getJalneTiaDailyRange(accountId, start, channel, intervals);
        // The cache and the caller subscribe separately, so the cache fills whether or not the
        // returned observable is used.
        rv.subscribe(cache);
        return rv;
    }
    
    @Override
    public final Observable<List<BucketedPeriod>> getSmartTarrifDailyFullRange(final int accountId) {
        final BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> cache = getPeriodCache(accountId);
        final Observable<List<BucketedPeriod>> rv = remoteService.getSmartTarrifDailyFullRange(accountId);
        rv.subscribe(cache);
        // If the cache already holds periods, from earlier calls or filled synchronously by the
        // subscription above, they are emitted once as a single list instead of the remote result.
        if (!cache.getPeriodsList().isEmpty()) {
            LinkedList periods = cache.getPeriodsList();
            return ScalarSynchronousObservable.create(periods);
        }
        return rv;
    }
}
