/*
 * Drives the MFA-code step that follows a login which needed a second factor. `submitMfa` resends
 * the email and password with the entered code through `RegistrationInteractor.register`. Success
 * follows the same path as the credentials step: first-login preference, intro screen with a PIN
 * reset, then the session listener. `onError` maps each known error code to its own dialog or
 * action, returns after the first match, and passes anything unmatched to the base activity's
 * `reportError`.
 */
package nz.co.alvorio.android.presenter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.RegistrationInteractor
import nz.co.alvorio.android.services.dto.TokensDto
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.services.exception.AlvorioKnownError
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.register.EnterMfaFragment
import nz.co.alvorio.android.ui.register.EnterMfaLinkClickListener
import nz.co.alvorio.android.ui.register.IntroActivity
import nz.co.alvorio.android.ui.register.MfaEnvironmentClickListener
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.DialogUtils
import meterreading.SessionListener

class EnterMfaPresenter(val fragment: EnterMfaFragment,
                        val interactor: RegistrationInteractor,
                        private val resultListener: SessionListener): RegistrationInteractor.RegistrationCallback {

    /**
     * Activity from `submitMfa`, used only when telling the session listener about a successful
     * login.
     */
    private var activity: FragmentActivity? = null

    fun submitMfa(email: String?, password: String?, mfa: String, activity: FragmentActivity?) {
        this.activity = activity

        AndroidUtils.hideSoftKeyboard(fragment.activity)

        LoadingDialog.show(fragment.activity, false)

        // Email and password may be null here; they come from the arguments set by the credentials
        // step.
        interactor.register(email, password, mfa, this)
    }

    /**
     * The same first-login and redirect handling as in the credentials presenter, so a change to
     * one should be made in both.
     */
    override fun onSuccess(registrationResult: TokensDto.RegistrationResult) {
        LoadingDialog.dismissIfShowing(fragment.activity)

        // We have a user logging in. We could be:
        //    1) A brand new user that has never logged in before
        //    2) A returning user (perhaps from a Logout)
        //    3) A demo user who has logged in
        //
        // Use the preference "hasPreviouslyLoggedIn" (and possibly "dateDemoModeFirstUsed") to decide what to do
        val prefs = fragment.preferences
        if (!prefs.getBoolean("hasPreviouslyLoggedIn", false)) { // New user, never logged in before
            // Firstly, was this a demo user who logged in?
            if (prefs.contains("dateDemoModeFirstUsed")) {
                fragment.tracker.log("Customer has logged in after using Demo Mode")
            }
            prefs.edit().putBoolean("hasPreviouslyLoggedIn", true).apply()
        }

        fragment.startActivity(
            IntroActivity.createIntent(fragment.activity)
                .putExtra("extra_redirect", "reset_pin")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))

        resultListener.onLoggedIn(activity)
    }

    override fun onError(error: Throwable, email: String?, password: String?, mfa: String?) {
        // The loading dialog is dismissed before any branch, so every error outcome hides it.
        LoadingDialog.dismissIfShowing(fragment.activity)

        val serviceError = AbstractServiceError.fromThrowable(error)

        // For an invalid account the server's own message is preferred; a missing or empty message
        // falls back to the wrong-password string.
        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_INVALID_ACCOUNT)) {
            var message: String? = null
            if (serviceError is AlvorioKnownError) {
                message = serviceError.errorMessage
            }

            if (message.isNullOrEmpty()) {
                // The `!!` throws if the fragment has lost its activity by the time the error
                // arrives.
                message = fragment.activity!!.resources.getString(R.string.login_wrong_password)
            }

            DialogUtils.showDialog(fragment.activity,
                message,
                null,
                null,
                android.R.drawable.ic_dialog_alert)

            return
        }

        // Unlike the credentials step, an unknown login here shows a fixed alert and does not try
        // the legacy helper.
        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_UNKNOWN_LOGIN)) {
            DialogUtils.showAlert(fragment.activity,
                R.string.onboarding_login_error_title,
                R.string.onboarding_login_error_text)
            return
        }

        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_LOCKEDOUT_ACCOUNT)) {
            DialogUtils.showDialog(fragment.activity,
                fragment.activity!!.resources.getString(R.string.lockedout_message_text),
                null,
                null,
                android.R.drawable.ic_dialog_alert)

            return
        }

        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_MIGRATED_CUSTOMER)) {
            // Only AlvorioKnownError carries a server message; for other errors the throwable's
            // localized message is used and may be null.
            val message = if (serviceError is AlvorioKnownError) {
                serviceError.errorMessage
            } else {
                serviceError.localizedMessage
            }

            // All four texts come from remote strings, so any of them may be null or blank
            // depending on the remote configuration.
            val defaultUrl = fragment.remoteStrings.getString("migration_banner_link")
            val defaultText =
                fragment.remoteStrings.getString("migration_error_cta_label")
            val webErrorTitle =
                fragment.remoteStrings.getString("migration_error_title")
            val webErrorText =
                fragment.remoteStrings.getString("migration_error_message")

            // Remote message text takes priority over the error's own message; for example a blank
            // remote text with the server message "Account moved" shows "Account moved".
            val actualErrorMessage =
                if (!webErrorText.isNullOrBlank()) webErrorText else message
            // Only fall back to a generic error when there is neither a message nor a title to show
            if (actualErrorMessage.isNullOrBlank() && webErrorTitle.isNullOrBlank()) {
                fragment.baseActivity.reportError(serviceError)
            } else {
                // The CTA label is passed only when a link URL exists, so with a blank URL no link
                // text is passed; the click listener still receives the URL as is.
                DialogUtils.showActionDialog(
                    fragment.activity, webErrorTitle,
                    actualErrorMessage,
                    if (defaultUrl.isNullOrBlank()) null else defaultText,
                    EnterMfaLinkClickListener(fragment, defaultUrl))
            }

            return
        }

        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_EMAIL_ADDRESS_NOT_VERIFIED)) {

            // Fills the email-not-validated string with the help address and the entered email;
            // `email` may be null.
            val message = fragment.getString(R.string.pc_signup_email_not_validated,  fragment.getString(R.string.help_email_address), email)
            // The submit button uses `MfaEnvironmentClickListener` with this fragment.
            DialogUtils.showDialog(fragment.activity, message, fragment.getString(R.string.pc_signup_email_not_validated_submit), MfaEnvironmentClickListener(fragment), android.R.drawable.ic_dialog_alert)
            return
        }

        // Any error code not matched above ends here.
        fragment.baseActivity.reportError(serviceError)
    }
}
