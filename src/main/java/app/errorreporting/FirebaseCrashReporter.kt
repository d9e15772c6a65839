/*
 * Forwards user ids, exceptions and log lines to the FirebaseCrashlytics singleton, looked up on
 * each call; initialize does nothing.
 */
package app.errorreporting

import app.logging.CrashReporter2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nz.co.alvorio.android.core.AlvorioApplication

class FirebaseCrashReporter : CrashReporter2 {

    override fun setUserId(userId: String?) {
        // A null id is ignored, so whatever user id Crashlytics already holds stays in place.
        userId?.let {
            FirebaseCrashlytics.getInstance().setUserId(it)
        }
    }

    override fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun initialize(application: AlvorioApplication) {
        // noop
    }

    override fun log(event: String) {
        FirebaseCrashlytics.getInstance().log(event)
    }
}
