/*
 * Pairs two untyped values for a screen: either the revoke-access interactor with the analytics
 * tracker, or two DailyUsageFragment references. The first constructor does not store its activity
 * argument.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import nz.co.alvorio.android.interactor.RevokeAccessInteractor
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment
import nz.co.alvorio.android.ui.error.ErrorCustomActivity

class ScreenArgs {
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(activity: ErrorCustomActivity?, modernAccessInteractor: RevokeAccessInteractor?, analytics: AnalyticsTracker) {
        first = modernAccessInteractor
        second = analytics
    }

    constructor(fragment: DailyUsageFragment?, activity: DailyUsageFragment?) {
        first = fragment
        second = activity
    }
}
