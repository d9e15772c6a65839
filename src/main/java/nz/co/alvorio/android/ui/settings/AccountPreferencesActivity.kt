/*
 * Hosts AccountPreferencesFragment for one account and acts as its listener. When the fragment
 * calls showLoading or hideLoading, a shared LoadingDialog is shown or dismissed. onCreate sets
 * the title and toolbar, reads the Account from the "extra_account" extra and, on first creation
 * only, passes it to the fragment as "arg_account".
 */
package nz.co.alvorio.android.ui.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.util.TopInsetListener

class AccountPreferencesActivity : BaseActivity(), AccountPreferencesFragment.AccountPreferencesListener {

    override fun showLoading() {
        LoadingDialog.showIfAbsent(this, false, null, 0)
    }

    override fun hideLoading() {
        LoadingDialog.dismissIfShowing(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitle(R.string.account_title)
        setContentView(R.layout.activity_settings)

        val toolbar : Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Read on every creation but used only when bundle is null. If the extra is missing, null
        // is stored, and the fragment then skips injection.
        val account = intentExtras.getParcelable<Account>("extra_account")
        // On recreation the fragment manager restores the existing fragment with its arguments, so
        // nothing is added again.
        if (bundle == null) {
            supportFragmentManager.commit {
                val f = AccountPreferencesFragment()
                f.arguments = Bundle().apply { putParcelable("arg_account", account) }
                add(R.id.fragment_container, f)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up closes this activity and returns to the account list or whichever screen
                // started it.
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
