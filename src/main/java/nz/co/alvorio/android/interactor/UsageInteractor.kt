/*
 * Runs DailyUsageBillingTask on io against this interactor's session state. The tagged list is
 * then handed on the main thread to DailyUsageParserInteractorExecute2 with the listener and
 * consumer id.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.model.DailyUsage
import rx.Observable
import rx.Subscription
import app.rx2.SchedulerProvider

@TestableAnnotation
class UsageInteractor(val state: UserSession,
                      val schedulerProvider: SchedulerProvider) {

    /**
     * Declares no members, and execute only forwards the listener.
     */
    interface UsageCallback

    var subscription: Subscription = rx.subscriptions.BooleanSubscription()

    /**
     * Tags the usage with its billing periods off the main thread, then hands it to the listener.
     */
    fun execute(dailyUsages: List<DailyUsage>, consumerId: Int, listener: UsageCallback) {
        // fromCallable defers the task until subscription, so accountReviews is read when the io
        // work starts.
        subscription = Observable.fromCallable(DailyUsageBillingTask(this, dailyUsages, consumerId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ DailyUsageParserInteractorExecute2(listener, consumerId).invoke(it) }, { })
    }
}
