/*
 * Serves rates data per consumer id through one shared, replaying request, delivered on the UI
 * scheduler; a failed load clears every cached consumer.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.RatesData
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import app.rx2.SchedulerProvider

class RatesDataRepository(
    private val customerService: CustomerService,
    private val cache: KeyedCache<Int, RatesData>,
    private val schedulerProvider: SchedulerProvider
) : Repository {

    fun loadRatesData(consumerId: Int): Observable<RatesData> {
        return cache
            .get(consumerId) {
                // doOnError follows cache(), so the cache clear runs for each subscriber that sees
                // the failure.
                customerService
                    .getRates(consumerId)
                    .map { it.data }
                    .cache()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doOnError { clear() }
            }
    }

    /**
     * Alias of loadRatesData that shares the same cache entry.
     */
    fun getRates(consumerId: Int): Observable<RatesData> = loadRatesData(consumerId)

    override fun clear() {
        cache.clear()
    }
}
