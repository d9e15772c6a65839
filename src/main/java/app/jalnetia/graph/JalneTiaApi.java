/*
 * Reactive queries keyed by account id: two return lists of daily bucketed periods, one of them
 * bounded by a date with before and after counts, and one returns daily usage availability data.
 */
package app.jalnetia.graph;

import java.util.Date;
import java.util.List;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData;

public interface JalneTiaApi {
    rx.Observable<List<BucketedPeriod>> getSmartTarrifDailyFullRange(int accountId);

    rx.Observable<DailyUsageAvailabilityData> getDailyUsageAvailability(int accountId);

    rx.Observable<List<BucketedPeriod>> getJalneTiaDailyRange(int accountId, Date date, int before, int after);
}
