/*
 * Loads half-hour reads for the session's selected property over a date range and hands the result
 * to a callback on the given scheduler. Each execute cancels the previous request first, and the
 * subscription field holds the one in-flight request, so only the latest call can deliver. Two
 * helper function objects do the work: one turns a property into the reads request, and the other
 * passes the loaded value to the callback. Errors go to onError, including the
 * IllegalStateException raised when no property is selected.
 */
package nz.co.alvorio.android.ui.solar

import java.util.Date
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.HalfHourUsage
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.CustomerRepository
import nz.co.alvorio.android.repository.HalfHourReadRepository
import rx.Subscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetHalfHourReadForCurrentPropertyInteractor(
        val customerRepository: CustomerRepository,
        val halfHourReadRepository: HalfHourReadRepository,
        val scheduler: rx.Scheduler?,
        val state: UserSession) {

    /**
     * Starts as a BooleanSubscription so unSubscribe can run before the first execute.
     */
    private var subscription: Subscription = rx.subscriptions.BooleanSubscription()

    fun execute(from: Date, to: Date, callback: Callback2) {
        unSubscribe()
        val loadReads = GetHalfHourReadForCurrentPropertyInteractorExecute3(this, from, to)
        val deliver = GetHalfHourReadForCurrentPropertyInteractorExecute4(callback)
        // The customer is fetched first so the session's current property is up to date.
        subscription = customerRepository.getCustomer()
                .first()
                .toSingle()
                .map { state.selectedProperty ?: throw IllegalStateException("No property selected") }
                .flatMap { loadReads(it) }
                .observeOn(scheduler)
                .subscribeBy(
                        onSuccess = { deliver(it) },
                        onError = { callback.onError(it) })
    }

    fun unSubscribe() {
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    interface Callback2 {
        fun onUsagesLoaded(property: Property, halfHourUsages: List<HalfHourUsage>)
        fun onMessage(msg: String)
        fun onError(error: Throwable)
    }
}
