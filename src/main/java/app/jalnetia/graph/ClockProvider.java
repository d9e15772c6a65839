/*
 * Adapts TouService's smart tariff calls to JalneTiaApi by mapping each response DTO inside the
 * returned Observable. The two range queries pass their data through JalneTiaConverter, so a
 * missing daily list becomes an empty period list. Availability reuses the full-range call and
 * keeps only its metadata.
 */
package app.jalnetia.graph;

import java.util.Date;
import java.util.List;

import app.jalnetia.JalneTiaConverter;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData;
import nz.co.alvorio.android.model.jalnetia.serializable.SerializableDailyUsageAvailabilityData;
import nz.co.alvorio.android.services.TouService;
import rx.Observable;

/**
 * The smart tariff queries answered by the server: each response becomes the chart's periods or,
 * for availability, the range of days the server holds.
 */
public final class ClockProvider implements JalneTiaApi {

    public final TouService service;

    public ClockProvider(TouService service) {
        this.service = service;
    }

    @Override
    public Observable<List<BucketedPeriod>> getSmartTarrifDailyFullRange(int accountId) {
        return service.getSmartTarrifDailyFullRange(accountId).map(dto -> JalneTiaConverter.convert(dto.getData()));
    }

    @Override
    public Observable<DailyUsageAvailabilityData> getDailyUsageAvailability(int accountId) {
        // Calls the same service method as getSmartTarrifDailyFullRange instead of sharing its
        // result. The explicit type argument makes the Observable carry the interface type rather
        // than SerializableDailyUsageAvailabilityData.
        return service.getSmartTarrifDailyFullRange(accountId)
                .<DailyUsageAvailabilityData>map(dto -> new SerializableDailyUsageAvailabilityData(dto.getData().metadata.available));
    }

    @Override
    public Observable<List<BucketedPeriod>> getJalneTiaDailyRange(int accountId, Date date, int before, int after) {
        return service.getJalneTiaDailyRange(accountId, date, before, after)
                .map(dto -> JalneTiaConverter.convert(dto.getData()));
    }
}
