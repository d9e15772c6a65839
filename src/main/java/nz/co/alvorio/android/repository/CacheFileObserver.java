/*
 * Observes daily usage results for one day of a CachedDataStore; completion and errors are
 * ignored, and each value only formats the day's file name with the default locale, so day 12
 * gives "12.json".
 */
package nz.co.alvorio.android.repository;

import java.util.Locale;

import rx.Observer;

public final class CacheFileObserver implements Observer<Object> {
    public final CachedDataStore usageStore;
    public final int usageDay;
    
    public CacheFileObserver(CachedDataStore usageStore, int usageDay) {
        this.usageStore = usageStore;
        this.usageDay = usageDay;
    }
    
    @Override
    public final void onCompleted() {
    }
    
    @Override
    public final void onError(Throwable e) {
    }
    
    @Override
    public final void onNext(Object s) {
        String.format(Locale.getDefault(), "%d.json", new Object[]{Integer.valueOf(this.usageDay)});
    }
}
