/*
 * Records every throwable to the crash reporter as it arrives, then hands it to the dispatcher for
 * user-facing handling.
 */
package errorhandling

import app.logging.CrashReporter

class ThrowableErrorHandler ( val dispatcher: ServiceErrorDispatcher, private val crashReporting: CrashReporter
)
    : ErrorCallback {

    override fun onError(throwable: Throwable) {
        crashReporting.recordException(throwable)
         dispatcher.onError(throwable)
    }
}
