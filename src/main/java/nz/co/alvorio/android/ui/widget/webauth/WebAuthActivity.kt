/*
 * Runs a single-use token request through WebAuthPresenter, optionally after the user confirms a
 * session refresh. Callers build the intent with IntentFactory, and the activity reads the extras
 * lazily. onCreate injects through a subcomponent made from WebAuthArgs, so the presenter exists
 * before onStart starts the interactor. onStop unsubscribes, so each return to the foreground
 * starts a new request, or shows the confirmation dialog again.
 */
package nz.co.alvorio.android.ui.widget.webauth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.CacheCleaner
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.SingleUseTokensInteractor
import nz.co.alvorio.android.module.WebAuthArgs
import nz.co.alvorio.android.presenter.WebAuthPresenter
import nz.co.alvorio.android.ui.contactus.ActivityResultHandler
import nz.co.alvorio.android.util.DialogUtils

class WebAuthActivity : AppCompatActivity() {
    @Inject
    lateinit var sessionStore: CacheCleaner

    @Inject
    lateinit var presenter: WebAuthPresenter

    /**
     * The extras are read lazily on first use, because the intent is not yet attached while the
     * activity is being constructed.
     */
    val redirectUrl: String? by lazy { intent.getStringExtra(EXTRA_REDIRECT_URL) }
    private val gaLabel: String? by lazy { intent.getStringExtra(EXTRA_GA_LABEL) }
    val forceAppRefresh: Boolean by lazy { intent.getBooleanExtra(EXTRA_FORCE_APP_REFRESH, false) }
    /**
     * The title and message default to -1 when absent; only newForceRefreshIntent sets them, and
     * they are read only when forceAppRefresh is true.
     */
    private val titleRes: Int by lazy { intent.getIntExtra(EXTRA_TITLE_RES, -1) }
    private val messageRes: Int by lazy { intent.getIntExtra(EXTRA_MESSAGE_RES, -1) }
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to run
     * before the activity reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_auth)

        val application = applicationContext as AlvorioApplication
        // This first read of gaLabel happens here, so the label passed into the subcomponent comes
        // from the launching intent.
        application.component
                .plus(WebAuthArgs(this, gaLabel))
                .inject(this)

        findViewById<View>(R.id.content)
    }

    override fun onStart() {
        super.onStart()

        // The flag is true only for intents built by newForceRefreshIntent; plain newIntent
        // intents fetch tokens straight away.
        if (forceAppRefresh) {
            // Ask the user to confirm the refresh before fetching the tokens.
            DialogUtils.showDialog(this, -1,
                    titleRes,
                    messageRes,
                    R.string.activity_webauth_action_session_refresh,
                    R.string.activity_webauth_action_cancel,
                    object : DialogUtils.AlertDialogCallback {
                        override fun onConfirm(dialog: DialogInterface) {
                            presenter.interactor.execute(presenter)
                        }

                        // Finishing the activity here means no token request is made when the
                        // dialog is dismissed without confirming.
                        override fun onDismiss(dialog: DialogInterface) {
                            finish()
                        }
                    })
        } else {
            presenter.interactor.execute(presenter)
        }
    }

    override fun onStop() {
        super.onStop()
        val interactor: SingleUseTokensInteractor = presenter.interactor
        // Unsubscribing stops a pending result from reaching the presenter while the activity is
        // stopped.
        if (!interactor.subscription.isUnsubscribed) {
            interactor.subscription.unsubscribe()
        }
    }

    /**
     * newIntent makes a plain token request. newForceRefreshIntent also adds the refresh flag and
     * the dialog's title and message.
     */
    object IntentFactory {
        fun newIntent(context: Context, redirectUrl: String, gaLabel: String): Intent {
            return Intent(context, WebAuthActivity::class.java)
                    .putExtra(EXTRA_REDIRECT_URL, redirectUrl)
                    .putExtra(EXTRA_GA_LABEL, gaLabel)
        }

        fun newForceRefreshIntent(context: Context, redirectUrl: String, gaLabel: String): Intent {
            return Intent(context, WebAuthActivity::class.java)
                    .putExtra(EXTRA_REDIRECT_URL, redirectUrl)
                    .putExtra(EXTRA_GA_LABEL, gaLabel)
                    .putExtra(EXTRA_FORCE_APP_REFRESH, true)
                    .putExtra(EXTRA_TITLE_RES, R.string.activity_webauth_session_refresh_title)
                    .putExtra(EXTRA_MESSAGE_RES, R.string.activity_webauth_session_refresh_message)
        }
    }

    companion object {
        /**
         * The keys are private, so IntentFactory is the only way to build an intent this activity
         * reads correctly.
         */
        private const val EXTRA_REDIRECT_URL = "REDIRECT_URL"
        private const val EXTRA_GA_LABEL = "GA_LABEL"
        private const val EXTRA_FORCE_APP_REFRESH = "FORCE_APP_REFRESH"
        private const val EXTRA_TITLE_RES = "TITLE_RES"
        private const val EXTRA_MESSAGE_RES = "MESSAGE_RES"
    }
}
