/*
 * Shows the notification settings for one account. The account number arrives as the
 * "extra_account_number" intent extra. On first creation it is copied into the
 * "arg_account_number" argument of a NotificationsPreferenceFragment placed in the container. The
 * toolbar becomes the action bar with up navigation, and the title is fixed to the notifications
 * preference title.
 */
package nz.co.alvorio.android.ui.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

class AccountNotificationsPreferenceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        setTitle(R.string.pref_title_notifications)

        if (savedInstanceState == null) {
            // getStringExtra returns null when the launching intent omitted the extra, and that
            // null is stored in the fragment arguments unchanged.
            val accountNumber = intent.getStringExtra("extra_account_number")
            supportFragmentManager.commit {
                val fragment = NotificationsPreferenceFragment()
                fragment.arguments = Bundle().apply { putString("arg_account_number", accountNumber) }
                replace(R.id.fragment_container, fragment)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up is routed through back handling, not a plain finish, so any back-press
                // handling registered on this activity still applies.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
