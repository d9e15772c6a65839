/*
 * Maps the daily usage cache lookup in CachingTouRepository; it formats the day's file name, for
 * example "12.json", and returns null for every input.
 */
package nz.co.alvorio.android.repository;

import rx.functions.Func1;

import java.util.Locale;

public final class DailyUsageKeyFunc implements Func1 {
    public final CachedDataStore usageStore;
    public final int usageDay;
    
    public DailyUsageKeyFunc(CachedDataStore usageStore, int usageDay) {
        this.usageStore = usageStore;
        this.usageDay = usageDay;
    }
    
    @Override
    public final Object call(Object key) {
        String.format(Locale.getDefault(), "%d.json", new Object[]{Integer.valueOf(this.usageDay)});
        // No cached value is read
        return null;
    }
}
