/*
 * Drives the email-and-password login step. `login` hides the keyboard, shows the loading dialog
 * and passes the credentials to `RegistrationInteractor.register`, which answers later through the
 * callback overrides here. A successful registration records a first login in preferences, opens
 * `IntroActivity` with a PIN-reset redirect and tells the `SessionListener`, using the activity
 * saved by `login`. A failed registration goes to the legacy credentials helper, to the MFA step
 * or to the fragment's login error display. The url-taking `onSuccess` logs "Unmigrated user" and
 * shows a dialog whose callback carries that url.
 */
package nz.co.alvorio.android.presenter

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.RegistrationInteractor
import nz.co.alvorio.android.services.dto.TokensDto
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.register.EnterCredentialsFragment
import nz.co.alvorio.android.ui.register.EnterMfaFragment
import nz.co.alvorio.android.ui.register.ExternalLinkDialogCallback
import nz.co.alvorio.android.ui.register.IntroActivity
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.DialogUtils
import nz.co.alvorio.android.util.PostLegacyCredentialsHelper
import meterreading.SessionListener

class EnterCredentialsPresenter(
    val fragment: EnterCredentialsFragment,
    private val interactor: RegistrationInteractor,
    private val legacyCredentialsHelper: PostLegacyCredentialsHelper?,
    private val resultListener: SessionListener) : RegistrationInteractor.RegistrationCallback, PostLegacyCredentialsHelper.ExecuteListener {

    /**
     * Activity handed to `login` and kept until a callback arrives; it is null until `login` runs,
     * and only `resultListener.onLoggedIn` reads it.
     */
    private var activity: FragmentActivity? = null

    fun login(email: String, password: String, activity: FragmentActivity?) {
        // Saved before the request starts, because the result comes back later through `onSuccess`
        // and needs this activity.
        this.activity = activity

        AndroidUtils.hideSoftKeyboard(fragment.activity)

        LoadingDialog.show(fragment.activity, false)

        // The mfa argument is null on this first attempt; if the server then asks for a code,
        // `onError` swaps in `EnterMfaFragment` to collect it.
        interactor.register(email, password, null, this)
    }

    override fun onSuccess(registrationResult: TokensDto.RegistrationResult) {
        LoadingDialog.dismissIfShowing(fragment.activity)

        // We have a user logging in. We could be:
        //    1) A brand new user that has never logged in before
        //    2) A returning user (perhaps from a Logout)
        //    3) A demo user who has logged in
        //
        // Use the preference "hasPreviouslyLoggedIn" (and possibly "dateDemoModeFirstUsed") to decide what to do
        val prefs = fragment.preferences
        // Only a first login enters this block; once the flag is true, returning users go straight
        // to the intro screen.
        if (!prefs.getBoolean("hasPreviouslyLoggedIn", false)) { // New user, never logged in before
            // Firstly, was this a demo user who logged in?
            if (prefs.contains("dateDemoModeFirstUsed")) {
                fragment.tracker.log("Customer has logged in after using Demo Mode")
            }
            // Setting the flag here means the demo-mode log line is written at most once per
            // stored preferences; `apply` saves in the background.
            prefs.edit().putBoolean("hasPreviouslyLoggedIn", true).apply()
        }

        // `FLAG_ACTIVITY_CLEAR_TOP` clears activities above an existing `IntroActivity`, and the
        // "reset_pin" extra asks that screen to redirect to PIN setup.
        fragment.startActivity(
            IntroActivity.createIntent(fragment.activity)
                .putExtra("extra_redirect", "reset_pin")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))

        // Uses the activity captured in `login`, which can differ from `fragment.activity`.
        resultListener.onLoggedIn(activity)
    }

    /**
     * Failure reported for the legacy-credentials attempt started from the other `onError`; it
     * shows the same login error as the generic path.
     */
    override fun onError(email: String, originalError: Throwable) {
        fragment.showLoginError(email, originalError)
    }

    override fun onSuccess(url: String) {
        LoadingDialog.dismissIfShowing(fragment.activity)

        fragment.logger.log("Unmigrated user")

        DialogUtils.showDialog(fragment.activity,
            -1,
            R.string.unregistered_message_title,
            R.string.unregistered_message_text,
            R.string.unregistered_message_button,
            R.string.dialog_cancel,
            ExternalLinkDialogCallback(fragment, url))
    }

    /**
     * Checks are ordered: legacy fallback first, then MFA-required, then the generic error; each
     * handled case returns early.
     */
    override fun onError(error: Throwable, email: String, password: String, mfa: String?) {
        val serviceError = AbstractServiceError.fromThrowable(error)

        // The legacy fallback runs only for an unknown login when a helper was supplied; with no
        // helper, an unknown login falls through to `showLoginError`.
        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_UNKNOWN_LOGIN) && legacyCredentialsHelper != null) {
            legacyCredentialsHelper.execute(error, email, password, this)
            return
        }

        if (serviceError.matchesErrorCode(AlvorioErrorCode.ERROR_LOGIN_MFA_REQUIRED)) {
            LoadingDialog.dismissIfShowing(fragment.activity)

            // The `!!` throws if the fragment is no longer attached to a fragment manager.
            val ft = fragment.fragmentManager!!.beginTransaction()
            // Slide-up enter and slide-down exit animations; the zeros set no pop animations.
            ft.setCustomAnimations(R.anim.fragment_slide_up, R.anim.fragment_slide_down, 0, 0)

            val enterMfaFragment = EnterMfaFragment()
            val args = Bundle()
            // Email and password travel in the arguments so the MFA screen can resend them
            // together with the code.
            args.putString("arg_email_address", email)
            args.putString("arg_pass", password)
            enterMfaFragment.arguments = args

            // Replaces the credentials screen in `rootContainer`; the transaction is not added to
            // the back stack.
            ft.replace(R.id.rootContainer, enterMfaFragment, null)

            ft.commit()

            return
        }

        fragment.showLoginError(email, error)
    }
}
