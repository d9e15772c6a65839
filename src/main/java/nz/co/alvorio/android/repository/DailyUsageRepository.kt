/*
 * Fetches a consumer's daily usage for a date range and keeps one shared observable per consumer
 * and range in a KeyedCache, so repeat requests reuse it. Any failure empties the whole cache, so
 * later calls fetch again.
 */
package nz.co.alvorio.android.repository

import app.jalnetia.graph.Clearable
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.util.KeyedCache
import rx.Observable
import app.rx2.SchedulerProvider

class DailyUsageRepository(
    private val customerService: CustomerService,
    private val cache: KeyedCache<String, List<DailyUsage>>,
    private val schedulerProvider: SchedulerProvider
) : Clearable {

    fun loadDailyUsages(consumerId: Int, fromDate: String, toDate: String): Observable<List<DailyUsage>> {
        // The key joins the three values with spaces, so consumer 7 with range a to b gives "7 a
        // b".
        val usageKey = "$consumerId $fromDate $toDate"
        return cache.getOrPut(usageKey) {
            customerService.getDailyUsages(consumerId, fromDate, toDate)
                .subscribeOn(schedulerProvider.ioScheduler())
                .map { it.data.dailyUsages }
                .cache()
                .observeOn(schedulerProvider.mainScheduler())
                .doOnError { clear() }
        }
    }

    override fun clear() {
        cache.clear()
    }
}
