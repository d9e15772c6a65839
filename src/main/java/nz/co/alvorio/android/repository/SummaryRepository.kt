/*
 * Caches summaries per account number in a KeyedCache. loadSummary stores one replaying observable
 * per account, so repeated calls for the same account share one request and its result.
 */
package nz.co.alvorio.android.repository

import app.jalnetia.graph.Clearable
import nz.co.alvorio.android.model.Summary
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.util.KeyedCache
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

@TestableAnnotation
class SummaryRepository(
    private val customerService: CustomerService,
    cache: KeyedCache<String, Summary>,
    private val schedulerProvider: SchedulerProvider
) : Clearable {

    private val cache: KeyedCache<String, Summary>

    fun loadSummary(accountNumber: String): rx.Observable<Summary> {
        // The error hook sits before CachedObservable, so it fires once per failed request rather
        // than once per subscriber. The data mapping runs after the replay, on the main thread,
        // for each subscriber.
        return cache.get(accountNumber) {
            CachedObservable.from(
                customerService
                    .getSummary(accountNumber)
                    .subscribeOn(schedulerProvider.io())
                    .doOnError { cache.clear() }
            )
                .observeOn(schedulerProvider.mainThread())
                .map { summaryDTO -> summaryDTO.data }
        }
    }

    override fun clear() {
        cache.clear()
    }

    init {
        this.cache = cache
    }
}
