/*
 * Shows the switching-over screen, wires its buttons and handles logout by revoking access and
 * returning to the start screen. onCreate inflates the layout, has the application component's
 * injector fill the lateinit fields, and sets which buttons are visible from boolean resources and
 * the intent. onStart hands control to the presenter, which puts the screen into its progress
 * state and starts its media load, then registers on the event bus; onStop unregisters it. A
 * confirmed logout shows a loading dialog and runs the revoke interactor, and the resulting
 * AccessRevokedEvent is handled only while registered, between onStart and onStop.
 */
package nz.co.alvorio.android.ui.switchingyouover

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.gson.internal.f_2
import com.squareup.picasso.Picasso
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import app.ui.binding.SwitchingYouOverBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.results.AccessRevokedEvent
import app.ui.listeners.CallUsClickListener
import app.ui.listeners.SwitchAccountClickListener
import app.ui.listeners.SwitchingActionClickListener
import app.ui.listeners.SwitchingStatusClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.RevokeAccessInteractor
import nz.co.alvorio.android.presenter.SwitchingYouOverPresenter
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.login.StartActivity
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment
import nz.co.alvorio.android.util.PaddingInsetListener
import analytics.AnalyticsTracker

class SwitchingYouOverActivity : CompatActivity(), LogoutDialogFragment.LogoutListener {
    /**
     * Set in onCreate and read there with !!; later code uses safe calls, so a missing binding
     * only skips that view update.
     */
    var binding: SwitchingYouOverBinding? = null

    lateinit var analytics: AnalyticsTracker
    lateinit var picasso: Picasso
    lateinit var presenter: SwitchingYouOverPresenter
    lateinit var postRevokeAccessInteractor: RevokeAccessInteractor
    lateinit var bus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwitchingYouOverBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val app = applicationContext as AlvorioApplication
        val module = f_2()
        module.e = this
        val injector = app.component.createSerializerInjector(module)
        // Must run before onStart, which reads analytics, presenter and bus; an unset lateinit
        // field throws on access.
        injector.inject(this)
        binding!!.benefitsButton.setOnClickListener(SwitchingStatusClickListener(this))
        binding!!.callUsButton.setOnClickListener(CallUsClickListener(this))
        binding!!.appLinkButton.setOnClickListener(SwitchingActionClickListener(this, 0))

        // One resource flag drives all three call-us views, so they are always shown or hidden
        // together.
        val showCallUs = resources.getBoolean(R.bool.support_show_call_us_button)

        with(binding!!) {
            callUsButton.setVisibility((if (showCallUs) View.VISIBLE else View.GONE))
            callUsText.setVisibility((if (showCallUs) View.VISIBLE else View.GONE))
            callUsTitle.setVisibility((if (showCallUs) View.VISIBLE else View.GONE))
            appLinkButton.setVisibility((if (resources.getBoolean(R.bool.app_show_app_link)) View.VISIBLE else View.GONE))
        }

        if (intent != null) {
            val b = intent.extras
            // The switch-account button keeps its layout state unless this extra is present and
            // true; a missing extra counts as false.
            if (b != null && b.getBoolean("EXTRA_MULTI_ACCOUNT", false)) {
                binding!!.switchAccountButton.setVisibility(View.VISIBLE)
                binding!!.switchAccountButton.setOnClickListener(SwitchAccountClickListener(this, 0))
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.scrollView, PaddingInsetListener(true))
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreen("Switching over")
        val showBenefits = resources.getBoolean(R.bool.app_show_benefits)
        // The benefits button and progress state are set before the media load starts, so the
        // screen is already in its loading state while that load runs.
        presenter.apply {
            presenter.activity.binding?.benefitsButton?.isVisible =
                showBenefits
            presenter.activity.setContentVisible(true)
            presenter.mediaInteractor.execute(presenter)
        }

        bus.register(this)
    }

    override fun onStop() {
        super.onStop()
        bus.unregister(this)
    }

    override fun onLogoutConfirmed() {
        LoadingDialog.showIfAbsent(this, false, null, 0)
        postRevokeAccessInteractor.execute()
    }

    @Subscribe
    fun onEvent(ignored: AccessRevokedEvent?) {
        LoadingDialog.dismissIfShowing(this)

        val startAct = Intent(this, StartActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back cannot return to
        // this screen after logout.
        startAct.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        startActivity(startAct)
        finish()
    }

    /**
     * true shows the progress bar and hides the scroll view; false hides the bar and shows the
     * content.
     */
    fun setContentVisible(visible: Boolean) {
        binding?.progressBar?.isVisible = visible
        binding?.scrollView?.isVisible = !visible
    }

    /** The same as setContentVisible: a failed media load ends the loading state with false. */
    fun showProgress(show: Boolean) {
        setContentVisible(show)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
