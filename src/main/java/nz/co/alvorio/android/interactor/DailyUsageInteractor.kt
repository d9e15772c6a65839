package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.DailyUsageRepository
import rx.Subscription

/**
 * Holds the usage repository, the crash reporter used by DailyUsageObserver, and the current
 * subscription.
 */
@TestableAnnotation
class DailyUsageInteractor(
    val repository: DailyUsageRepository,
    val crashReporting: app.logging.CrashReporter
) {

    var subscription: Subscription? = rx.subscriptions.BooleanSubscription();
}
