/*
 * Turns any Throwable into a user-facing response by converting it to an AbstractServiceError and
 * branching on its subtype. Known Alvorio errors are recorded to the crash reporter with their
 * code, then mapped code by code to an error activity, dialog or analytics event through the
 * presenter from handlers.pool. Network errors split into a wrong device clock, a timeout or
 * generic handling; HTTP errors split into server-unavailable or a dialog showing status and
 * message. Any other subtype falls through to the notifier, which reports the message and shows
 * the presenter's retryable error screen.
 */
package errorhandling

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import nz.co.alvorio.android.R
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.HttpError
import nz.co.alvorio.android.services.exception.NetworkError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.services.exception.AlvorioKnownError
import nz.co.alvorio.android.ui.error.ErrorCustomActivity
import nz.co.alvorio.android.ui.error.ErrorWithActionActivity
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.DialogUtils

class ServiceErrorDispatcher(val notifier: ServiceErrorNotifier,
                             val handlers: ErrorHandlers
)
    : ErrorCallback {

    /**
     * Every callback error goes through fromThrowable first, so dispatchError only sees
     * AbstractServiceError subtypes.
     */
    override fun onError(throwable: Throwable) {
        dispatchError(AbstractServiceError.fromThrowable(throwable))
    }

    @SuppressLint("StringFormatInvalid")
    fun dispatchError(e: AbstractServiceError) {
        // Only the NetworkError branch reads the cause, to tell a clock problem or timeout from a
        // plain service error.
        val cause = e.cause
        if (e is AlvorioKnownError) {
            val errorCode = e.errorCode
            handlers.run {
                if (errorCode != null) {
                    // The crash title carries the numeric code, e.g. a code of 42 is recorded as
                    // "E42"; the known error is attached as the cause so its stack is kept.
                    crashReporting.recordException(Throwable("E" + e.errorCode.errorCode, e))
                }
                else {
                    crashReporting.recordException(Throwable("Unnumbered Alvorio Error", e))
                }

                pool.presenter.run {
                    // A null code matches no case and falls to the else branch, which shows the
                    // generic error screen with no cause text.
                    when (errorCode) {
                        // Must-upgrade finishes the current activity and opens the action screen
                        // with action 1001 and an explicit null URL extra.
                        AlvorioErrorCode.ERROR_MUST_UPGRADE -> {
                            run {
                                val intent = Intent(activity, ErrorWithActionActivity::class.java)
                                intent.putExtra("extra_action", 1001)
                                intent.putExtra("extra_url", null as String?)
                                AndroidUtils.finishAndLaunch(activity, intent)
                            }
                        }
                        AlvorioErrorCode.ERROR_NO_ACTIVE_PROPERTIES -> run {
                            // The custom error screen's message is formatted with the brand name
                            // before the current activity is replaced.
                            AndroidUtils.finishAndLaunch(activity,
                                    ErrorCustomActivity.ErrorIntentFactory.createIntent(activity,
                                            "No properties",
                                            activity.getString(R.string.powerswitch_no_properties, activity.getString(R.string.brand_name)),
                                            activity.getString(2131886495),
                                            true))
                        }
                        // Both OAuth token and consumer errors log a revocation action, then show
                        // a message dialog whose listener has type 0, so pressing it clears the
                        // session and opens the credentials screen.
                        AlvorioErrorCode.ERROR_INVALID_OAUTH_TOKEN,
                        AlvorioErrorCode.ERROR_INVALID_OAUTH_CONSUMER -> run {
                            loginAnalytics.logAction("Access remotely revoked")
                            DialogUtils.showMessageDialog(activity, activity.resources.getString(R.string.ok_2), null as DialogInterface.OnDismissListener?
                                    , DialogClickListener(this, 0), 2131231099)
                        }
                        AlvorioErrorCode.ERROR_UNKNOWN_APP -> run {
                            // The fixed text makes the screen read "Error cause:\nUnknown OAuth
                            // Application".
                            showErrorDialog(e, "Unknown OAuth Application")
                        }
                        AlvorioErrorCode.ERROR_TOO_MANY_HOURLY_REQUESTS -> run {
                            // Rate-limit errors get the same heading, help text and final flag as
                            // the HTTP 404/503 case below.
                            with(activity.resultLauncher) {
                                launch(
                                        ErrorWithTryAgainActivity.createIntent(activity,
                                                activity.getString(R.string.alvorio_service_error_heading, activity.getString(R.string.brand_name)),
                                                activity.getString(R.string.alvorio_service_error_help_message_2), Log.getStackTraceString(e), false), null)
                            }
                        }
                        AlvorioErrorCode.ERROR_TARIFF_PLAN_NOT_CONFIGURED -> run {
                            with(activity.resultLauncher) {
                                launch(
                                        ErrorCustomActivity.ErrorIntentFactory.createIntent(activity, "Tariff plan not configured properly", activity.getString(2131886879),
                                                activity.getString(2131886505), false), null)
                            }
                        }
                        AlvorioErrorCode.ERROR_INSUFFICIENT_DATA_FOR_CUSTOMER -> run {
                            with(activity.resultLauncher) {
                                launch(
                                        ErrorCustomActivity.ErrorIntentFactory.createIntent(activity, "Holding screen", activity.getString(R.string.error_holding_title), activity.getString(R.string.error_holding_message), true), null)
                            }
                        }
                        // The error's description or message is forwarded as the URL extra with
                        // action 1002, and the current activity is finished.
                        AlvorioErrorCode.ERROR_WORST_CASE_SCENARIO -> run {
                            val linkValue = e.descriptionOrMessage
                            val intent = Intent(activity, ErrorWithActionActivity::class.java)
                            intent.putExtra("extra_action", 1002)
                            intent.putExtra("extra_url", linkValue)
                            AndroidUtils.finishAndLaunch(activity, intent)
                        }
                        AlvorioErrorCode.ERROR_MIGRATED_CUSTOMER -> run {
                            val defaultMessage = e.errorMessage
                            // Remote config supplies the migration link, button label, title and
                            // message.
                            val linkValue = application.remoteConfig.getString("migration_banner_link")
                            var actionButtonValue = application.remoteConfig.getString("migration_error_cta_label")
                            var title = application.remoteConfig.getString("migration_error_title")
                            var message = application.remoteConfig.getString("migration_error_message")
                            // A null or blank remote message falls back to the error's own message
                            // before the visibility check below.
                            if(message==null || message.isBlank()){
                                message = defaultMessage
                            }
                            // The dialog shows if either title or message has text, e.g. a blank
                            // title with the error's message still shows. Without a link the
                            // button label is set to null; only when both stay blank does the
                            // generic handleError path run.
                            if(!title.isNullOrBlank() || !message.isNullOrBlank()){
                                if(linkValue.isNullOrBlank()){
                                    actionButtonValue = null
                                }
                                DialogUtils.showActionDialog(activity, title, message, actionButtonValue, MigrationLinkListener(this, linkValue))
                            }
                            else {
                                handleError(e)
                            }
                        }
                        else -> {
                            showErrorDialog(e, null)

                        }
                    }
                }
            }
        } else if (e is NetworkError) {
            notifier.run {
                // A NetworkError without a cause goes to generic handling; with a cause it is
                // either the clock case or treated as a timeout.
                if (cause != null) {
                    // The clock case needs an SSL handshake failure whose message contains both
                    // "current time" and ", expiration time: "; the message is asserted non-null
                    // here.
                    if (cause is SSLHandshakeException &&
                            e.message!!.contains("current time") && e.message!!.contains(", expiration time: ")) {
                        reportError("Device date wrong")
                        with(presenter.activity) {
                            resultLauncher.launch(
                                    ErrorWithTryAgainActivity.createIntent(this, getString(R.string.device_date_wrong_message),
                                            getString(R.string.device_date_wrong_message_help_message, getString(R.string.brand_name)), Log.getStackTraceString(e), false), null)
                        }
                    }
                    else{
                        // Any other cause, SSL or not, is treated as a timeout.
                        handleTimeout(e)
                    }
                }
                else {
                    handleServiceError(e)
                }
            }
        } else if (e is HttpError) {
            val errorCode = e.errorCode
            String.format("HttpError occurred %d: %s", *arrayOf<Any?>(errorCode, e.message))
            // Only 404 and 503 count as server unavailable; every other status, including 500,
            // gets the HTTP dialog below.
            if (errorCode == 404 || errorCode == 503) {
                notifier.run {
                    reportError("Server unavailable")
                    with(presenter.activity){
                        resultLauncher.launch(
                                ErrorWithTryAgainActivity.createIntent(this,
                                        getString(R.string.alvorio_service_error_heading, getString(R.string.brand_name)),
                                        getString(R.string.alvorio_service_error_help_message_2), Log.getStackTraceString(e), false), null)
                    }
                }
                }
            else{
                // Locale.ENGLISH fixes digit formatting; e.g. status 400 with message "Bad
                // Request" gives "HTTP 400: Bad Request", which is reported and then shown as
                // "Error cause:\nHTTP 400: Bad Request".
                val errorMessage = String.format(Locale.ENGLISH, "HTTP %d: %s", errorCode, e.message)
                notifier.run{
                    notifier.reportError(errorMessage)
                    presenter.showErrorDialog(e, errorMessage)
                }
            }
            } else {
            // Errors of any other subtype are reported with their own message and shown through
            // the presenter's generic error screen.
            notifier.handleServiceError(e)
        }
    }
}
