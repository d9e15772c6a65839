/*
 * Hosts the security settings screen: it shows the settings fragment, turns its callbacks into
 * launches of the PIN screen with a chosen starting page, and acts on what comes back. Each of the
 * three launchers tags its result with its own request code and hands it to handleActivityResult.
 * That method re-syncs the fragment's switch with appState.usesPin and, on an OK result for the
 * disable code, clears the stored PIN hash and logs the change. The launchers are registered as
 * field initialisers, so they exist before the activity starts, as the result API requires.
 */
package nz.co.alvorio.android.ui.settings

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment.PinPage
import nz.co.alvorio.android.util.TopInsetListener

class SecurityPreferenceActivity : BaseActivity(), SecuritySettingsFragment.SecuritySettingsListener {
    @Inject lateinit var preferences: SharedPreferences
    @Inject lateinit var logger: AnalyticsTracker

    /**
     * Results from this launcher reach handleActivityResult as REQUEST_NEW_PIN. The other two
     * launchers do the same with their own codes, which is how the single handler tells the flows
     * apart.
     */
    val newPinLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> handleActivityResult(REQUEST_NEW_PIN, result.resultCode, result.data)
        }

    val enterPinLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> handleActivityResult(REQUEST_ENTER_PIN, result.resultCode, result.data)
        }

    val confirmPinLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> handleActivityResult(REQUEST_DISABLE_PIN, result.resultCode, result.data)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (applicationContext as AlvorioApplication).component.inject(this)

        setContentView(R.layout.activity_security_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it under FRAGMENT_TAG, which handleActivityResult later looks up.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame, SecuritySettingsFragment(), FRAGMENT_TAG)
                    .commit()
        }
    }

    override fun onStart() {
        super.onStart()

        logger.trackScreen("Settings \u2013 security")
    }

    override fun onPinDisableRequested() {
        val pinIntent = Intent(this, ChangePinActivity::class.java)
        // ChangePinActivity reads this same key with getSerializable to pick its first page and
        // title, so the key string must match on both sides.
        pinIntent.putExtra("extra_pin_page", PinPage.NewPin)
        newPinLauncher.launch(pinIntent)
    }

    override fun onChangePinRequested() {
        val pinIntent = Intent(this, ChangePinActivity::class.java)
        pinIntent.putExtra("extra_pin_page", PinPage.EnterPin)
        enterPinLauncher.launch(pinIntent)
    }

    override fun onFingerprintSetupRequested() {
        val pinIntent = Intent(this, ChangePinActivity::class.java)
        pinIntent.putExtra("extra_pin_page", PinPage.ConfirmPin)
        confirmPinLauncher.launch(pinIntent)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)

        // Runs for any result code, including a cancel, so the switch always shows the PIN state
        // held in appState after the PIN screen closes.
        if (requestCode == REQUEST_NEW_PIN || requestCode == REQUEST_ENTER_PIN || requestCode == REQUEST_DISABLE_PIN) {
            val fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as SecuritySettingsFragment?
            fragment?.setSecurityEnabled(appState.usesPin)
        }

        // Only an OK result from confirmPinLauncher reaches this branch. It drops the hash both
        // through the application object and from SharedPreferences, then refreshes the fragment
        // again so it reflects the cleared state.
        if (requestCode == REQUEST_DISABLE_PIN && resultCode == Activity.RESULT_OK) {
            val app = applicationContext as AlvorioApplication
            app.clearPinHash()

            // The preference key comes from a string resource, so it must match the key used
            // wherever the hash is written.
            preferences.edit().remove(getString(R.string.state_pin_hash)).apply()

            val fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as SecuritySettingsFragment?
            fragment?.setSecurityEnabled(appState.usesPin)

            logger.trackEvent("PIN disabled")
        }

        if (requestCode == REQUEST_NEW_PIN && resultCode == Activity.RESULT_OK) {
            logger.trackEvent("PIN enabled")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * These codes never reach the platform; they only label which launcher produced a result, so
     * they just need to be distinct.
     */
    companion object {
        private const val FRAGMENT_TAG = "fragment_security_pref"
        private const val REQUEST_NEW_PIN = 2000
        private const val REQUEST_ENTER_PIN = 2001
        private const val REQUEST_DISABLE_PIN = 2002
    }
}
