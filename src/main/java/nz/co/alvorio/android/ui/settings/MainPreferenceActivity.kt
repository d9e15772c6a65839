/*
 * Top-level settings screen that also carries out logout. onCreate injects the event bus and the
 * revoke-access interactor, then shows MainPreferenceFragment. The activity listens on the bus
 * only between onStart and onStop. Confirming the logout dialog shows a loading dialog and starts
 * access revocation. The AccessRevokedEvent that follows dismisses the dialog, opens StartActivity
 * in a cleared task and finishes this screen.
 */
package nz.co.alvorio.android.ui.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import app.results.AccessRevokedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.RevokeAccessInteractor
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.login.StartActivity
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment
import nz.co.alvorio.android.util.TopInsetListener
import javax.inject.Inject

class MainPreferenceActivity : BaseActivity(), LogoutDialogFragment.LogoutListener {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var logoutInteractor: RevokeAccessInteractor

    /**
     * Invoked through the LogoutDialogFragment listener contract once the user confirms logging
     * out.
     */
    override fun onLogoutConfirmed() {
        LoadingDialog.showIfAbsent(this, false, null, 0)
        // The loading dialog stays up until the AccessRevokedEvent handler below dismisses it.
        // That handler only runs while this activity is registered on the bus.
        logoutInteractor.revokeAccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (applicationContext as AlvorioApplication)
            .component
            .injectMainPreferenceActivity(this)

        // Injection has already run above, so eventBus is set by the time onStart registers with
        // it. Both lateinit fields would throw if read before injection.
        setContentView(R.layout.activity_settings)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation; after recreation the fragment manager restores the fragment
        // tagged "MainPreferenceFragment".
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container,
                        MainPreferenceFragment(), "MainPreferenceFragment")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so an event posted while the activity
        // is stopped is not delivered to onEvent.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    @Subscribe @SuppressLint("LogNotTimber")
    fun onEvent(event: AccessRevokedEvent) {
        LoadingDialog.dismissIfShowing(this)
        // CLEAR_TASK together with NEW_TASK clears the existing task, so StartActivity becomes its
        // root and back cannot return to the signed-in screens.
        startActivity(Intent(this, StartActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // Finishes this activity as well once StartActivity has been launched.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
