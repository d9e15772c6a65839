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

import x6.c_2;
import x6.f_2;

/**
 * Repository that fetches smart tariff data remotely and keeps per-account period caches in
 * memory.
 */
public final class CachingTouRepository implements JalneTiaApi, Repository {
    public final ClockProvider remoteService;
    /**
     * Holds period caches for at most 10 accounts; least recently used ones are evicted.
     */
    public LruCache<Integer, BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod>> cache = new LruCache<>(10);
    /**
     * Guards both reads and replacement of cache, since clear swaps in a new LruCache instance.
     */
    public final Object cacheLock = new Object();

    public final CachedDataStore<SerializableDailyUsageAvailabilityData, DailyUsageAvailabilityData> dailyUsageStore;
    public final RepositoryConfig config;
    
    public CachingTouRepository(final ClockProvider remoteService, final RepositoryConfig config) {
        this.remoteService = remoteService;
        
        this.dailyUsageStore =
            new CachedDataStore<>(config.store, new TypeToken<SerializableDailyUsageAvailabilityData>()
                {}.getType(), new TaggedCallback(5),
                config.scheduler);
        
        this.config = config;
    }
    
    /**
     * Builds a period cache for one account, keyed by each period's date; the file name is the
     * account id plus ".json", e.g. 42 gives "42.json".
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
    public final c_2<DailyUsageAvailabilityData> getDailyUsageAvailability(final int usageDay) {
        final c_2 rv = remoteService.getDailyUsageAvailability(usageDay);
        final CachedDataStore<SerializableDailyUsageAvailabilityData, DailyUsageAvailabilityData> dailyUsageStore = this.dailyUsageStore;
        final f_2 scheduler = dailyUsageStore.scheduler;
        // Maps each remote result on the store's scheduler and hands it to the cache observer
        rv.l(scheduler).f(scheduler).e(dailyUsageStore.serializer).i(new CacheFileObserver(dailyUsageStore, usageDay));
        // The cache lookup comes first, then the remote result
        final c_2 cachedThenRemote = c_2.a(new ScalarSynchronousObservable<>(Integer.valueOf(usageDay)).e(new DailyUsageKeyFunc(dailyUsageStore, usageDay)), rv);
        return c_2.m(new rx.internal.operators.e_2(cachedThenRemote, new SelectorFunc()))
            .d(new rx.internal.operators.v_2<>())
            .d(rx.internal.operators.s_2.a_2.a)
            .d(new rx.internal.operators.r_2<>(new rx.internal.operators.p_2(rv)));
    }
    
    public final BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> getPeriodCache(final int accountId) {
        synchronized (cacheLock) {
            BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> rv = cache.get(accountId);
            if (rv == null) {
                // Created lazily under the lock so two threads never make separate caches for one
                // account.
                rv = createPeriodCache(config, accountId);
                cache.put(accountId, rv);
            }
            
            return rv;
        }
    }
    
    @Override
    public final void clear() {
        synchronized (cacheLock) {
            // Drops every account's cache; caches already handed out keep their data.
            cache = new LruCache<>(10);
        }
    }
    
    @Override
    public final c_2<List<BucketedPeriod>> getJalneTiaDailyRange(final int accountId, final Date start, final int channel, final int intervals) {
        final BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> cache = getPeriodCache(accountId);
        final c_2<List<BucketedPeriod>> rv = remoteService.getJalneTiaDailyRange(accountId, start, channel, intervals);
        // Subscribing the cache stores every returned period, but also subscribes rv once here,
        // separately from the caller.
        rv.i(cache);
        return rv;
    }
    
    @Override
    public final c_2<List<BucketedPeriod>> getSmartTarrifDailyFullRange(final int accountId) {
        final BucketedPeriodCache<Date, BucketedPeriod, SerializableBucketedPeriod> cache = getPeriodCache(accountId);
        final c_2<List<BucketedPeriod>> rv = remoteService.getSmartTarrifDailyFullRange(accountId);
        rv.i(cache);
        // If anything is cached, that snapshot is returned at once and the remote result only
        // refreshes the cache for later calls.
        if (!cache.getPeriodsList().isEmpty()) {
            LinkedList periods = cache.getPeriodsList();
            return new ScalarSynchronousObservable<>(periods);
        }
        return rv;
    }
}
