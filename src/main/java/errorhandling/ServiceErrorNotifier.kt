/*
 * Reports an error message to the crash reporter, then shows a screen on the presenter's activity:
 * generic errors go to the presenter's error screen with their message, timeouts to a retry screen
 * with fixed network-error strings and the stack trace.
 */
package errorhandling

import android.util.Log
import app.logging.CrashReporter
import nz.co.alvorio.android.R
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity

class ServiceErrorNotifier(
    val presenter: ActivityErrorPresenter,
    val crashReporting: CrashReporter
) {

    fun handleServiceError(error: AbstractServiceError){
        reportError(error.message)
        presenter.handleError(error)
    }

    fun handleTimeout(error: AbstractServiceError) {
        reportError("Timeout")
        with(presenter.activity) {
            val stackTrace = Log.getStackTraceString(error)

            resultLauncher.launch(
                    ErrorWithTryAgainActivity.createIntent(this,
                            getString(R.string.invalid_request_message),
                            getString(R.string.network_error_help_message),
                            stackTrace, false), null)
        }
    }

    fun reportError(message: String?){
        // Wrapping the text in a new Throwable records only the message, not the original error's
        // stack; a null message is still recorded.
        crashReporting.recordException(Throwable(message))
    }
}
