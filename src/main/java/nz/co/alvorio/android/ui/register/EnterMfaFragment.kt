/*
 * Runs the multi-factor code step of login. It reads the email and password from its arguments,
 * enables submit only for a 6-character code, and sends the credentials with the code to
 * presenter.submitMfa from either the submit button or the done action. The help button opens the
 * help link string when it is not empty. Injection happens in onAttach, before the view is
 * created.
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
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.RemoteConfigHelper
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.module.EnterMfaModule
import nz.co.alvorio.android.presenter.EnterMfaPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.overrides.EditText
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.PaddingInsetListener

class EnterMfaFragment : BaseFragment(), View.OnClickListener, TextWatcher {
    lateinit var mfaField: EditText
    lateinit var submitButton: Button
    /**
     * These "" defaults are overwritten in onViewCreated. Bundle.getString returns null for a
     * missing key, so either value can become null.
     */
    var emailAddress: String? = ""
    var password: String? = ""

    @Inject
    lateinit var presenter: EnterMfaPresenter

    @Inject
    lateinit var sessionHelper: UserSession

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject lateinit var logger: AnalyticsTracker

    @Inject
    lateinit var remoteStrings: RemoteConfigHelper

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_mfa
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        // arguments!! throws if the fragment was created without an arguments bundle.
        emailAddress = arguments!!.getString("arg_email_address")
        password = arguments!!.getString("arg_pass")

        mfaField = view.findViewById(R.id.mfa_field)
        submitButton = view.findViewById(R.id.submit)
        mfaField.addTextChangedListener(this)
        // The done action submits the code whatever its length.
        mfaField.setOnDoneActionListener {
            presenter.submitMfa(emailAddress, password, mfaField.string, activity)
        }
        submitButton.setOnClickListener(this)
        // The initial check uses the untrimmed length, while afterTextChanged trims. So "123456 "
        // starts disabled and becomes enabled after the next edit.
        submitButton.isEnabled = mfaField.string.length == 6
        val needHelpButton: View = view.findViewById(R.id.needHelp)
        needHelpButton.setOnClickListener(this)

        val container: View = view.findViewById(R.id.container)
        ViewCompat.setOnApplyWindowInsetsListener(container, PaddingInsetListener(true))
    }

    override fun onStart() {
        super.onStart()
        tracker.trackScreen("Login")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.submit -> {
                presenter.submitMfa(emailAddress, password, mfaField.string, activity)
            }
            // Both help ids lead to the same link.
            R.id.needHelp, R.id.needHelpLabel -> {
                val fragment: Fragment = presenter.fragment
                val url = fragment.getString(R.string.mfa_help_link)
                // When the help link string is empty, tapping help does nothing.
                if (url.isNotEmpty()) {
                    AndroidUtils.openUrl(fragment.activity, url)
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        val mfa = mfaField.string
        val mfaView = presenter.fragment
        // Trimming means " 123456" counts as 6 and enables submit, while "12345" does not.
        mfaView.submitButton.isEnabled = mfa.trim().length == 6
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Injection here runs before onViewCreated, so presenter is set when the listeners registered
     * there fire.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as AlvorioApplication).component.enterMfaComponent(EnterMfaModule(this)).inject(this)
    }
}
