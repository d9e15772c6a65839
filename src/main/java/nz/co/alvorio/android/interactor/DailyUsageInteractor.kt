/*
 * Loads one consumer's daily usages and keeps only the newest load: each run cancels the previous
 * subscription before subscribing the observer. crashReporting is exposed so observers such as
 * DailyUsageObserver can log failures.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.DailyUsageRepository
import rx.Subscription

@TestableAnnotation
class DailyUsageInteractor(
    val repository: DailyUsageRepository,
    val crashReporting: app.logging.CrashReporter
) {

    /**
     * Non-null from the start, so even the first run has a subscription to unsubscribe.
     */
    var subscription: Subscription? = rx.subscriptions.BooleanSubscription();

    /** Loads the consumer's days (dates as yyyy-MM-dd) into observer; an earlier load is dropped. */
    fun run(consumerId: Int, fromDate: String, toDate: String, observer: rx.Observer<List<nz.co.alvorio.android.model.DailyUsage>>) {
        subscription?.unsubscribe()
        subscription = repository.loadDailyUsages(consumerId, fromDate, toDate).subscribe(observer)
    }
}
