/*
 * Loads an account's billing periods once per account number, shares the result, and copies it
 * onto the session's account. getPeriodList builds a stream that fetches on the io scheduler,
 * unwraps the periods, replays them to every subscriber and delivers them on the main thread. On
 * success it stores the periods and clears the E322 flag. On failure it empties the stored reviews
 * and drops the cached streams, so a later call fetches again.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.PeriodList
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.BillingPeriodsForPropertyDto
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

class AccountReviewsRepository(
    private val schedulerProvider: SchedulerProvider,
    private val state: UserSession,
    private val customerService: CustomerService,
    private val periodCache: KeyedCache<String, PeriodList>,
) : Repository {
    fun getPeriodList(accountNumber: String): Observable<PeriodList> {
        return periodCache.get(accountNumber) {
            // CachedObservable subscribes upstream once, on the first subscription, so repeat
            // subscribers share one request.
            CachedObservable.from(
                customerService.getAccountReviews(accountNumber).subscribeOn(schedulerProvider.io())
                    .map { (it.data as BillingPeriodsForPropertyDto.AccountReviews).periods }
            )
                .observeOn(schedulerProvider.mainThread())
                .doOnError {
                    val error = AbstractServiceError.fromThrowable(it)
                    // Only the insufficient-data code sets the E322 flag. Any other error skips
                    // it, including a ClassCastException from the cast above.
                    if (error.matchesErrorCode(AlvorioErrorCode.ERROR_INSUFFICIENT_DATA_FOR_CUSTOMER)) {
                        state.customer?.getAccount(accountNumber)?.setIsInE322State(true)
                    }

                    // Reset the stored reviews and drop the cached stream
                    state.customer?.getAccount(accountNumber)?.accountReviews = PeriodList()
                    // This empties the whole periodCache, not only this account's entry.
                    clear()
                }
                .doOnNext {
                    state.customer?.getAccount(accountNumber)?.setIsInE322State(false)
                    state.customer?.getAccount(accountNumber)?.accountReviews = it
                }
        }
    }

    override fun clear() {
        periodCache.clear()
    }
}
