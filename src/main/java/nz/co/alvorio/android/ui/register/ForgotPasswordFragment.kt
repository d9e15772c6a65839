package nz.co.alvorio.android.ui.register

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.Environment
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.FragmentEventHandler
import nz.co.alvorio.android.interactor.ForgotPasswordObserver
import nz.co.alvorio.android.module.ForgotPasswordModule
import nz.co.alvorio.android.presenter.ForgotPasswordPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseFragmentWithCallbacks
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.widget.overrides.EditText
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.TopInsetListener
import analytics.AnalyticsTracker
import screen.LifecycleListener

/**
 * A fragment for requesting a password reset.
 */
class ForgotPasswordFragment : BaseFragmentWithCallbacks<ForgotPasswordFragment.ForgotPasswordCallbacks>() {

    /**
     * Resource id of the layout this fragment shows; read by the base fragment, so the ids looked
     * up in onViewCreated must exist in it.
     */
    override fun getLayoutId() = R.layout.fragment_forgot_password

    lateinit var presenter: ForgotPasswordPresenter

    lateinit var analytics: AnalyticsTracker

    lateinit var emailInput: EditText
    lateinit var submitButton: Button

    /** Told when this fragment stops. */
    @JvmField
    val callbacksOnStop = ArrayList<LifecycleListener>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection runs in onAttach so presenter and analytics are set before onStart and
        // onViewCreated use them; a non-AlvorioApplication context throws here.
        val applicationComponent = (context.applicationContext as AlvorioApplication).component
        applicationComponent.createForgotPasswordInjector(ForgotPasswordModule(this)).inject(this)
    }

    override fun onStart() {
        super.onStart()

        analytics.trackScreen("Forgot password")
    }

    override fun onStop() {
        super.onStop()
        for (listener in callbacksOnStop) {
            listener.onStop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true

        emailInput = view.findViewById(R.id.email_input)
        submitButton = view.findViewById(R.id.submit_button)

        // Both the keyboard done action and the button route to submit, so validation lives in
        // submit as well as in the button state.
        emailInput.setOnDoneActionListener(FragmentEventHandler(this))
        emailInput.addTextChangedListener(ForgotPasswordEmailWatcher(this))
        submitButton.setOnClickListener(FragmentActionClickListener(this, 0))

        // Fails if the fragment was created without arguments; a missing key sets empty text and
        // leaves the button disabled.
        emailInput.setText(arguments!!.getString("arg_email_address"))
        // Puts the cursor after any prefilled address so typing appends to it.
        emailInput.setSelection(emailInput.length())

        val email = emailInput.text.toString()
        // Same check as in submit; the text watcher is expected to keep the button in step as the
        // user types.
        val enabled = email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        submitButton.isEnabled = enabled

        // Listen for insets.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.app_bar), TopInsetListener(false))
    }

    fun submit() {
        val email = emailInput.text.toString()

        if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Shown only when a request is made; the observer dismisses it with the answer.
            LoadingDialog.show(activity, true)
            val interactor = presenter.tokenInteractor
            val configuration = interactor.sessionStore
            // The request target depends on the environment the app runs against.
            val target = if (configuration.environment == Environment.PRODUCTION) {
                configuration.application.getString(R.string.forgot_password_url_production)
            } else {
                configuration.application.getString(R.string.forgot_password_url_development)
            }
            val schedulers = interactor.schedulerProvider
            // The subscription is kept on the interactor so it can be disposed later; results and
            // errors reach the presenter through the observer.
            interactor.subscription = interactor.loginService.forgotPassword(target, email)
                .subscribeOn(schedulers.subscribeScheduler())
                .observeOn(schedulers.observeScheduler())
                .subscribe(ForgotPasswordObserver(presenter))
            AndroidUtils.hideKeyboard(emailInput)

            // The callback fires right after subscribing, not when the server answers, so it means
            // the request was sent rather than that it succeeded.
            callbacks!!.onResetEmailSent(email)
        }
    }

    /**
     * Callbacks fired by a [ForgotPasswordFragment].
     */
    interface ForgotPasswordCallbacks {
        /** Fired when a reset request has been submitted for the given email address. */
        fun onResetEmailSent(emailAddress: String)
        /** Fired when an error occurs during a reset request. */
        fun onForgotPasswordError(error: AbstractServiceError)
        /**
         * Fired when the user leaves the reset flow without submitting.
         */
        fun onForgotPasswordCancelled()
    }
}
