/*
 * Hosts the referral fragment in a generic container layout. It also redirects users who are not
 * registered to the start screen. onCreate sets up the toolbar and injects the session and
 * analytics fields, which are lateinit and so must be injected before anything reads them. It then
 * logs how the screen was opened and either sends the user to StartActivity or adds
 * SwitchYourMatesFragment. Up navigation rebuilds the parent stack when needed, and onStart
 * records a screen view each time the activity becomes visible.
 */
package nz.co.alvorio.android.ui.switchyourmates

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.view.ViewCompat
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.login.StartActivity
import nz.co.alvorio.android.util.TopInsetListener

open class SwitchYourMatesActivity : BaseActivity() {

    @Inject
    lateinit var session: UserSession

    @Inject
    lateinit var analytics15: AnalyticsTracker

    /**
     * Tags the intent passed in by the base class with "extra_launch_switch_your_mates" set to
     * true.
     */
    override fun prepareIntent(intent: Intent) {
        intent.putExtra("extra_launch_switch_your_mates", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        (applicationContext as AlvorioApplication).component.inject(this)
        setTitle(R.string.app_name_fgf)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Notify of the source
        if (intent.getBooleanExtra("extra_source_from_shortcut", false)) {
            // The shortcut extra is checked first, so an intent with both the shortcut extra and
            // the VIEW action is counted only as a shortcut open. An intent with neither logs
            // nothing.
            analytics15.trackEvent("Opened from launcher shortcut")
        } else if (Intent.ACTION_VIEW == intent.action) {
            analytics15.trackEvent("Opened from push notification")
        }

        // Handle the openness of the session
        if (!session.isRegistered) {
            // An unregistered user is sent to StartActivity and this activity finishes, so no
            // fragment is added.
            startActivity(Intent(this, StartActivity::class.java))
            finish()
        } else {
            // On recreation the fragment manager restores the fragment tagged "fragment_fgf" by
            // itself. Adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                val fragmentManager = supportFragmentManager
                val tx = fragmentManager.beginTransaction()
                tx.add(R.id.container, SwitchYourMatesFragment(), "fragment_fgf")
                tx.commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The manifest must declare a parent activity: getParentActivityIntent returns
                // null otherwise, and the !! then throws.
                val i = NavUtils.getParentActivityIntent(this)!!
                // When Up would leave this app's task, or this activity is the task root (for
                // example after a shortcut or notification launch), the parent is started with a
                // freshly built back stack. Otherwise navigateUpTo returns to the existing parent.
                if (shouldUpRecreateTask(i) || isTaskRoot) {
                    TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(i)
                        .startActivities()
                } else {
                    navigateUpTo(i)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        analytics15.trackScreen("FGF")
    }

    /**
     * Opening home here delegates to the base class's loadData.
     */
    override fun openHome() = loadData()

    companion object {
        const val NO_FLAG = 0
    }
}
