/*
 * Fetches half-hour usage for a consumer between two Dates and caches one replaying observable per
 * consumer and time span. An error empties the cache, so later calls fetch again.
 */
package nz.co.alvorio.android.repository

import dates.DateUtils2
import app.jalnetia.graph.Clearable
import java.util.Date
import nz.co.alvorio.android.model.HalfHourUsage
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.services.HHRService
import nz.co.alvorio.android.util.KeyedCache
import rx.Observable
import app.rx2.SchedulerProvider

@TestableAnnotation
class HalfHourReadRepository(
    private val halfHourService: HHRService,
    private val cache: KeyedCache<String, List<HalfHourUsage>>,
    private val schedulerProvider: SchedulerProvider
) : Clearable {

    fun loadHalfHourUsages(consumerId: Int, startTime: Date, endTime: Date): Observable<List<HalfHourUsage>> {
        // The key uses each Date's default toString form, while the service receives the
        // DateUtils2.alvorioISO8601 form built below.
        val usageKey = "$consumerId $startTime $endTime"
        return cache.getOrPut(usageKey) {
            val start = DateUtils2.alvorioISO8601(startTime)
            val end = DateUtils2.alvorioISO8601(endTime)
            halfHourService.getHalfHourUsage(consumerId, start, end)
                .subscribeOn(schedulerProvider.ioScheduler())
                .map { it.data.halfHourUsages }
                .cache()
                .observeOn(schedulerProvider.mainScheduler())
                .doOnError { clear() }
        }
    }

    override fun clear() {
        cache.clear()
    }
}
