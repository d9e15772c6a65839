/*
 * Shows service errors as a retryable error screen through the activity's result launcher, with
 * any message prefixed by "Error cause:" and the error's stack trace attached.
 */
package errorhandling

import android.util.Log
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity
import analytics.AnalyticsTracker

class ActivityErrorPresenter(@JvmField val activity: BaseActivity, val application: AlvorioApplication) {

    @Inject
    lateinit var loginAnalytics: AnalyticsTracker

    init {
        // Injection runs during construction, so loginAnalytics is set before any method or caller
        // can read it; reading a lateinit before injection would throw.
        application.component.inject(this)
    }

    fun handleError(error: AbstractServiceError) {
        showErrorDialog(error, error.message)
    }

    fun showErrorDialog(e:AbstractServiceError, message: String?){
        // A null message stays null so the screen gets no cause text; e.g. "timeout" becomes
        // "Error cause:\ntimeout".
        val errorMessage = if (null != message) "Error cause:\n$message" else message
        val stackTrace = Log.getStackTraceString(e)
        with(activity) {
            resultLauncher.launch(
                    ErrorWithTryAgainActivity.createIntent(this,
                            getString(R.string.error_happened_message), errorMessage,
                            stackTrace, true), null)
        }
    }
}
