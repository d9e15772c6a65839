package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.TestableAnnotation
import rx.Subscription
import app.rx2.SchedulerProvider

/**
 * Holds the session whose account reviews DailyUsageBillingTask reads.
 */
@TestableAnnotation
class UsageInteractor(val state: UserSession,
                      val schedulerProvider: SchedulerProvider) {

    interface UsageCallback

    var subscription: Subscription = rx.subscriptions.BooleanSubscription()

}
