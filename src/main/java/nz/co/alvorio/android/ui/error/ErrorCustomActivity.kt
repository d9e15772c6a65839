/*
 * Shows an error screen whose title and description come from intent extras, with a call button
 * plus one more button chosen by a logout flag. ErrorIntentFactory builds the launching intent
 * with the private extra keys that onCreate and onStart read back. Between onStart and onStop the
 * activity is registered on the injected EventBus, so an AccessRevokedEvent posted in that window
 * restarts HomeActivity. The screen finishes itself whenever it is paused and not already
 * finishing.
 */
package nz.co.alvorio.android.ui.error

import app.ui.binding.ThreeButtonHolder
import di.ActivityBindingAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.results.AccessRevokedEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.RevokeAccessInteractor
import nz.co.alvorio.android.module.ScreenArgs
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.util.AndroidUtils
import analytics.AnalyticsTracker

class ErrorCustomActivity : BaseActivity(), View.OnClickListener {

    @JvmField
    @Inject
    var lifecycleObserver: EventBus? = null

    @JvmField
    @Inject
    var module: ScreenArgs? = null
    private var binding: ThreeButtonHolder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThreeButtonHolder.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Fills lifecycleObserver and module, which stay null until this call; onStart and onClick
        // read both.
        alvorioApp.component.plus(ActivityBindingAction(this)).inject(this)
        binding!!.secondText.text = intentExtras.getString(EXTRA_TITLE)
        binding!!.firstText.text = intentExtras.getString(EXTRA_DESCRIPTION)
        binding!!.firstButton.setOnClickListener(this)
        // A missing extra reads as false, so only the third button is shown; exactly one of the
        // second and third buttons is made visible and listened to.
        if (intentExtras.getBoolean(EXTRA_CAN_LOGOUT)) {
            binding!!.secondButton.visibility = View.VISIBLE
            binding!!.secondButton.setOnClickListener(this)
        } else {
            binding!!.thirdButton.visibility = View.VISIBLE
            binding!!.thirdButton.setOnClickListener(this)
        }
    }

    override fun onPause() {
        // Leaving the screen for any reason ends it, so it is not shown again on return.
        if (!isFinishing()) {
            finish()
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with the unregister in onStop, so events only arrive while
        // the activity is started.
        if (lifecycleObserver != null) {
            lifecycleObserver!!.register(this)
        }
        val extras = intent?.extras
        if (extras != null) {
            val screenName = extras.getString(EXTRA_SCREEN_NAME)
            // The factory may store a null screen name, in which case no screen is tracked.
            if (screenName != null) {
                (module!!.second as AnalyticsTracker).trackScreen(screenName)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (lifecycleObserver != null) {
            lifecycleObserver!!.unregister(this)
        }
    }

    @Subscribe
    fun onAccessRevoked(@Suppress("UNUSED_PARAMETER") event: AccessRevokedEvent?) {
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and the
        // extra asks it to launch its intro.
        startActivity(HomeActivity.createIntent(this).putExtra("extra_launch_intro", true)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    override fun onClick(v: View) {
        val NZ_PHONE_NUMBER = getString(R.string.phone_number_fallback)
        when (v.id) {
            R.id.first_button -> {
                // Tracking is skipped if injection left module null, but dialling still goes
                // ahead.
                module?.let {
                    val tracker = it.second as AnalyticsTracker
                    tracker.trackEvent("Call us", "Call us button pressed")
                }
                val context: Context = this
                // Without call capability the number is shown in a long toast instead, formatted
                // into the can_make_calls_fail string.
                if (AndroidUtils.canMakeCalls(context)) {
                    AndroidUtils.dialNumber(context, NZ_PHONE_NUMBER)
                } else {
                    Toast.makeText(context,
                        context.getString(R.string.can_make_calls_fail, NZ_PHONE_NUMBER),
                        Toast.LENGTH_LONG).show()
                }
            }
            // Unlike the call button, this throws if module was not injected.
            R.id.second_button -> (module!!.first as RevokeAccessInteractor).revokeAccess()
            R.id.fourth_button -> {
                // Reports success to a caller that started this screen for a result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The only way to build a matching intent from outside, since the extra keys are private.
     */
    object ErrorIntentFactory {
        fun createIntent(activity: BaseActivity, screenName: String?, needHelpHeader: String?,
                         needHelpBody: String?, logout: Boolean): Intent {
            val intent = Intent(activity, ErrorCustomActivity::class.java)
            intent.putExtra(EXTRA_SCREEN_NAME, screenName)
            intent.putExtra(EXTRA_TITLE, needHelpHeader)
            intent.putExtra(EXTRA_DESCRIPTION, needHelpBody)
            intent.putExtra(EXTRA_CAN_LOGOUT, logout)
            return intent
        }
    }

    companion object {
        private const val EXTRA_SCREEN_NAME = "extra_screen_name"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DESCRIPTION = "extra_description"
        private const val EXTRA_CAN_LOGOUT = "extra_can_logout"
        const val NO_RESULT = 0
    }
}
