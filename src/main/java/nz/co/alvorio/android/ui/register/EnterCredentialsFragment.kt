/*
 * Runs the email and password login screen. Typing in either field re-evaluates whether the login
 * button is enabled. The login button and the password field's done action both call
 * presenter.login. The forgot-password button replaces this fragment with ForgotPasswordFragment,
 * passing along the typed email. showLoginError turns a failed login into a dialog chosen by error
 * code, and falls back to the activity's error reporting. Dependencies are injected in onAttach
 * through a component built with this fragment.
 */
package nz.co.alvorio.android.ui.register

import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.RemoteConfigHelper
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.module.EnterCredentialsHolder
import nz.co.alvorio.android.presenter.EnterCredentialsPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.services.exception.AlvorioKnownError
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.widget.overrides.EditText
import nz.co.alvorio.android.util.DialogUtils
import nz.co.alvorio.android.util.PaddingInsetListener

class EnterCredentialsFragment : BaseFragment(), View.OnClickListener, TextWatcher {
    lateinit var emailField: EditText
    lateinit var passwordField: EditText
    lateinit var loginButton: Button

    @Inject
    lateinit var presenter: EnterCredentialsPresenter

    @Inject
    lateinit var sessionHelper: UserSession

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var logger: AnalyticsTracker

    @Inject
    lateinit var autofillHelper: ScreenViewBinder

    @Inject
    lateinit var remoteStrings: RemoteConfigHelper

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_credentials
    }

    override fun onAttach(context: Context) {
        // The superclass call comes first, then injection through the credentials component, so
        // every @Inject field is set before onViewCreated registers listeners that use presenter.
        super.onAttach(context)
        (context.applicationContext as AlvorioApplication).component.enterCredentialsComponent(EnterCredentialsHolder(this)).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        emailField = view.findViewById(R.id.email_field)
        passwordField = view.findViewById(R.id.password_field)
        loginButton = view.findViewById(R.id.login)
        emailField.addTextChangedListener(this)
        passwordField.addTextChangedListener(this)
        // The done action calls login directly. It runs even while the login button is disabled.
        passwordField.setOnDoneActionListener {
            presenter.login(emailField.string, passwordField.string, activity)
        }
        loginButton.setOnClickListener(this)
        // Sets the initial state once; afterTextChanged keeps it in sync after that. For example,
        // email "a@b" with an empty password gives false.
        loginButton.isEnabled = emailField.text.toString().isNotEmpty() && passwordField.text.toString().isNotEmpty()

        val forgotPasswordButton: View = view.findViewById(R.id.forgotPasswordButton)
        forgotPasswordButton.setOnClickListener(this)
        // Hands the whole view, the presenter and the activity to the autofill helper after the
        // fields are bound.
        autofillHelper.bindView(view, presenter, activity)

        val container: View = view.findViewById(R.id.container)
        // The container's window insets are handled by a PaddingInsetListener(false).
        ViewCompat.setOnApplyWindowInsetsListener(container, PaddingInsetListener(false))

    }

    override fun onStart() {
        super.onStart()
        tracker.trackScreen("Login")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.forgotPasswordButton -> {
                val enteredEmailAddress = emailField.string
                // The fragment manager comes from presenter.fragment, and fm!! throws if it is
                // null.
                val fm: FragmentManager? = presenter.fragment.fragmentManager
                // Custom animations are set for enter and exit, and 0 for both pop animations.
                val transaction = fm!!.beginTransaction()
                    .setCustomAnimations(R.anim.push_in_left, R.anim.push_out_left, 0, 0)
                val fragment: Fragment = ForgotPasswordFragment()
                val args = Bundle()
                // EnterMfaFragment reads this same "arg_email_address" key from its own arguments.
                args.putString("arg_email_address", enteredEmailAddress)
                fragment.arguments = args
                // The transaction replaces the fragment without addToBackStack, so the fragment
                // back stack holds no entry that leads back here.
                transaction.replace(R.id.active_fragment_container, fragment, null).commit()
            }
            R.id.login -> {
                presenter.login(emailField.string, passwordField.string, activity)
            }
        }
    }

    /**
     * The loading dialog is dismissed first. The throwable is then converted to a service error,
     * and each error code is checked in turn, so the first match decides. Codes that match no
     * branch go to baseActivity.reportError.
     */
    fun showLoginError(email: String?, throwable: Throwable?) {
        LoadingDialog.dismissIfShowing(activity)
        val error = AbstractServiceError.fromThrowable(throwable)
        if (error.matchesErrorCode(AlvorioErrorCode.ERROR_INVALID_ACCOUNT)) {
            // The server's message is shown only for an AlvorioKnownError with a non-empty
            // message. Otherwise the local invalid-account string is shown.
            if (error is AlvorioKnownError && error.errorMessage != null && !error.errorMessage.isEmpty()) {
                DialogUtils.showDialog(activity, error.errorMessage, null, null, android.R.drawable.ic_dialog_alert)
            } else {
                DialogUtils.showDialog(requireActivity(),
                        requireActivity().resources.getString(R.string.sign_in_error_invalid_account), null, null,
                        android.R.drawable.ic_dialog_alert)
            }
        } else if (error.matchesErrorCode(AlvorioErrorCode.ERROR_UNKNOWN_LOGIN)) {
            DialogUtils.showDialog(requireActivity(),
                    requireActivity().resources.getString(R.string.sign_in_error_unknown_login), null, null,
                    android.R.drawable.ic_dialog_alert)
        } else if (error.matchesErrorCode(AlvorioErrorCode.ERROR_LOCKEDOUT_ACCOUNT)) {
            DialogUtils.showDialog(requireActivity(),
                    requireActivity().resources.getString(R.string.sign_in_error_locked_out), null, null,
                    android.R.drawable.ic_dialog_alert)
        } else if (error.matchesErrorCode(AlvorioErrorCode.ERROR_MIGRATED_CUSTOMER)) {
            // The error's own message is the default. A remote migration_error_message with any
            // non-whitespace character replaces it. The error is reported instead of shown only
            // when both the message and the remote title are null or blank. For example, an error
            // message of null with title "Moved" still shows a dialog, with a null message.
            var errorMessage = if (error is AlvorioKnownError) {error.errorMessage} else {error.localizedMessage}
            val migrationErrorLink = remoteStrings.getString("migration_banner_link")
            val migrationErrorCta = remoteStrings.getString("migration_error_cta_label")

            val migrationErrorTitle = remoteStrings.getString("migration_error_title")
            val migrationErrorMessage = remoteStrings.getString("migration_error_message")

            if (migrationErrorMessage != null && migrationErrorMessage.any { !it.isWhitespace() }) {
                errorMessage = migrationErrorMessage
            }

            if ((errorMessage == null || errorMessage.none { !it.isWhitespace() }) && (migrationErrorTitle == null || migrationErrorTitle.none { !it.isWhitespace() })) {
                baseActivity.reportError(error)
            } else {
                // The call-to-action label is passed only when the remote link has non-whitespace
                // text; otherwise null is passed. The link listener gets the link either way.
                DialogUtils.showActionDialog(activity, migrationErrorTitle, errorMessage,
                    if (migrationErrorLink == null || migrationErrorLink.none { !it.isWhitespace() }) null else migrationErrorCta,
                        EnterCredentialsLinkClickListener(this, migrationErrorLink))
            }
        } else if (error.matchesErrorCode(AlvorioErrorCode.ERROR_EMAIL_ADDRESS_NOT_VERIFIED)) {
            // The message is formatted with the brand name and the email passed in, which may be
            // null.
            val message = getString(R.string.sign_in_error_email_verification_message, getString(R.string.brand_name), email)
            DialogUtils.showDialog(activity, message, getString(R.string.learn_more),
                    EnvironmentInfoClickListener(this), android.R.drawable.ic_dialog_alert)
        } else {
            baseActivity.reportError(error)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Runs after every edit to either field and sets the button through presenter.fragment. For
     * example, email "x" with password "" disables it, and any non-empty pair enables it.
     */
    override fun afterTextChanged(s: Editable) {
        val email = emailField.string
        val password = passwordField.string
        val credentialsView = presenter.fragment
        credentialsView.loginButton.isEnabled = email.length > 0 && password.length > 0
    }
}
