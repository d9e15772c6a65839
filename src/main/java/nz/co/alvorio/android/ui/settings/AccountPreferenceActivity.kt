/*
 * Opens an account-level settings page chosen by an AccountPreferenceDestination. forDestination
 * puts the destination into the "extra_destination" extra. onCreate reads it back and hands it to
 * an AccountPreferenceFragment as "arg_dest", and the fragment uses it to decide which activity
 * tapping an account starts. Up closes the activity.
 */
package nz.co.alvorio.android.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

class AccountPreferenceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The cast requires the launching intent to carry this extra, as forDestination
        // guarantees. The value is read on every creation, but only the first-creation branch
        // below uses it.
        val destination = intentExtras.getSerializable("extra_destination") as AccountPreferenceDestination

        // Added only on first creation; on recreation the fragment manager restores the
        // existing one.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val f = AccountPreferenceFragment()
                // The fragment reads this key in onAttach and falls back to NOTIFICATIONS if it is
                // missing or holds another type.
                f.arguments = Bundle().apply { putSerializable("arg_dest", destination) }
                add(R.id.fragment_container, f)
            }
        }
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

        /** Opens the account settings page named by the destination. */
        @JvmStatic
        fun forDestination(context: Context?, destination: AccountPreferenceDestination): Intent =
            Intent(context, AccountPreferenceActivity::class.java).putExtra("extra_destination", destination)
    }

}
