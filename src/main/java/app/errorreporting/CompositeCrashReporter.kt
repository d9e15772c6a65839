/*
 * Sends crash data to two reporters, Raygun and a CrashReporter2 (Crashlytics in this package).
 * Before each exception is sent, the current customer's tracking UUID, if a customer is present,
 * becomes the user id on both. initialize and setUserId simply forward to both reporters.
 */
package app.errorreporting

import app.logging.CrashReporter
import app.logging.CrashReporter2
import com.raygun.raygun4android.RaygunClient
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession

class CompositeCrashReporter(
    private val applicationState: UserSession,
    private val raygunReporter: RaygunCrashReporter,
    private val crashlyticsReporting: CrashReporter2,
) : CrashReporter {

    override fun setUserId(userId: String?) {
        // A null id is dropped here, so neither reporter's user id changes.
        userId?.let {
            raygunReporter.setUserId(it)
            crashlyticsReporting.setUserId(userId)
        }
    }

    override fun recordException(throwable: Throwable) {
        applicationState.getCustomer()?.run {
            setUserId(trackingUUID)
        }
        // The exception goes straight to RaygunClient rather than through raygunReporter, which
        // has the same effect as raygunReporter.recordException.
        RaygunClient.send(throwable)
        crashlyticsReporting.recordException(throwable)
    }

    override fun initialize(application: AlvorioApplication) {
        raygunReporter.initialize(application)
        crashlyticsReporting.initialize(application)
    }
}
