/*
 * Passes each call on to every listener in the set it was built with. The user id given at
 * construction goes in as the first argument of each listener's logEvent, while setUserId passes
 * on only its own argument.
 */
package app.analytics

import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import analytics.AnalyticsListener
import analytics.AnalyticsTracker

class KeySetting : AnalyticsTracker {
    private val userId: String?
    private val services: Set<AnalyticsListener>

    constructor(userId: String?, analyticsServices: Set<AnalyticsListener>) : super() {
        this.userId = userId
        this.services = analyticsServices
    }

    override fun setUserId(userId: String?) {
        for (analytics in services) {
            // A null id reaches no listener, so the loop then does nothing.
            if (userId != null) {
                analytics.setUserId(userId)
            }
        }
    }

    override fun trackScreen(screenName: String) {
        for (services in services) {
            services.trackScreen(screenName)
        }
    }

    override fun trackAction(action: String) {
        // A plain action is logged with the action text also used as its label.
        trackEvent(action, action)
    }

    override fun trackEvent(action: String, label: String) {
        for (services in services) {
            services.logEvent(userId, action, label)
        }
    }

    override fun trackParameters(action: String, parameters: Array<AnalyticsParameter>?) {
        for (services in services) {
            services.logEvent(userId, action, parameters)
        }
    }
}
