/*
 * Fetches an account's alerts on the io scheduler, unwraps the alert list, replays it to every
 * subscriber and delivers it on the main thread. One such stream is kept per account number in
 * alertCache.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.Alert
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.AlertDto
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

class AlertsRepository(
    private val customerService: CustomerService,
    private val alertCache: KeyedCache<String, List<Alert>>,
    private val schedulerProvider: SchedulerProvider,
) : Repository {

    fun getAlerts(accountNumber: String): Observable<List<Alert>> {
        return alertCache.get(accountNumber) {
            CachedObservable.from(
                customerService.getAlerts(accountNumber)
                    .subscribeOn(schedulerProvider.io())
                    .map { (it.data as AlertDto.AlertsResult).alerts }
            )
                .observeOn(schedulerProvider.mainThread())
                .doOnError { clear() }
        }
    }

    override fun clear() {
        alertCache.clear()
    }
}
