/*
 * Runs the main settings screen. It injects its collaborators on attach, registers three
 * activity-result launchers in onCreate, and asks the presenter to load once the activity exists.
 * While started, it listens to the event bus and to the screen's shared preferences, and it reacts
 * to the analytics switch. Preference changes and clicks arrive by key through onPreferenceChange
 * and onPreferenceClick, which validate input, write flags, track analytics events or start the
 * PIN screen. PIN results come back through handleActivityResult, which re-syncs the switches via
 * updatePreferences, and showNotificationsBanner adds a banner at the top of the list.
 */
package nz.co.alvorio.android.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.view.ViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import analytics.AnalyticsTracker
import app.ui.widget.DividerDecoration
import org.greenrobot.eventbus.EventBus
import injection.ActivityResultHandler
import javax.inject.Inject
import app.settings.ChangePinDialogListener
import app.settings.HomeRedirectCancelHandler
import app.settings.HomeRedirectCompleteHandler
import app.settings.NotificationToggleListener
import app.settings.PreferenceResultHandler
import app.settings.RevertToggleOnCancelListener
import app.settings.RevertToggleOnClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.TimeoutDetector
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.presenter.MainPreferencePresenter
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.DialogUtils

/**
 * Main settings page for the app
 *
 * Shows most of the core settings for the app
 */

class MainPreferenceFragment : PreferenceFragmentCompat(),
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Injected in onAttach, so none of these lateinit fields may be read before then.
     */
    @Inject
    lateinit var mBus: EventBus
    @Inject
    lateinit var timeoutDetector: TimeoutDetector
    @Inject
    lateinit var fingerprintManager: FingerprintManagerCompat
    @Inject
    lateinit var encryptedSharedPreferences: SharedPreferences
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var mState: UserSession
    @Inject
    lateinit var presenter: MainPreferencePresenter
    @Inject
    lateinit var settingsAnalytics: AnalyticsTracker

    /**
     * Held as nullable; updatePreferences uses safe calls on them, so a null field is simply
     * skipped.
     */
    var usePinPreference: SwitchPreference? = null
    var changePinPreference: Preference? = null
    var fingerprintPreference: SwitchPreference? = null

    /**
     * Set in onCreate and nulled in onDestroy, so a launch through ?. after destruction does
     * nothing.
     */
    var changePinLauncher: ActivityResultLauncher<Intent>? = null
    var fingerprintLauncher: ActivityResultLauncher<Intent>? = null
    var usePinLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Injection runs right after super.onAttach and before onCreate, so the presenter, bus and
     * preferences exist for every later lifecycle callback. The settings component receives an
     * ActivityResultHandler that wraps this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as AlvorioApplication).appComponent
            .settingsComponent(ActivityResultHandler(this))
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the fragment reaches STARTED, or the activity-result
        // API throws; onCreate meets that rule. Results from the change-PIN screen go to
        // PreferenceResultHandler, and the other two go to the home-redirect handlers.
        changePinLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PreferenceResultHandler(this)
        )
        fingerprintLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            HomeRedirectCompleteHandler(this)
        )
        usePinLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            HomeRedirectCancelHandler(this)
        )

        // Setting the store name here, before any preference is bound, makes the preference
        // manager read and write that named file; onStart listens on it through
        // preferenceScreen.sharedPreferences.
        preferenceManager.sharedPreferencesName = getString(R.string.preftool_storage_name)
    }

    /**
     * Inflates nothing; within this class, only showNotificationsBanner adds anything to the
     * screen.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading is triggered once the host activity is created, by which point the injected
        // presenter is available.
        presenter.load()
    }

    override fun onStart() {
        super.onStart()

        // Each registration here has a matching unregister in onStop, so the fragment is not
        // subscribed while stopped.
        mBus.register(this)
        settingsAnalytics.trackScreen("Settings")
        // The safe calls skip the listener when no preference screen or store exists yet.
        preferenceScreen?.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        super.onStop()

        mBus.unregister(this)
        presenter.clear()
        preferenceScreen?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        changePinLauncher?.unregister()
        changePinLauncher = null
        fingerprintLauncher?.unregister()
        fingerprintLauncher = null
        usePinLauncher?.unregister()
        usePinLauncher = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the view's context when the fragment has no activity, so the colour lookup
        // always has a context.
        view.setBackgroundColor(ContextCompat.getColor(activity ?: view.context, R.color.ps_white_color))
        listView.addItemDecoration(DividerDecoration(context, false))
        // With clipToPadding off, rows can scroll through any bottom padding applied from the
        // window insets instead of being cut off at it.
        listView.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(listView, BottomInsetListener(true))
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Only the analytics switch is handled here; changes to every other key are ignored.
        if (key == "analyticsOptOut") {
            // A stored true, a missing value (the default is true) or a null store all count as
            // opted in; only a stored false opts out.
            val optIn = sharedPreferences?.getBoolean(key, true) != false
            if (optIn) {
                // On opt-in, the session is updated and persisted before the event is tracked; on
                // opt-out, the event is tracked first. Either way, tracking happens while the
                // session is still marked as opted in.
                mState.setAnalyticsOptedOut(!optIn)
                mState.persist(true)
                settingsAnalytics.trackEvent("Enable sharing analytics")
            } else {
                settingsAnalytics.trackEvent("Disable sharing analytics")
                mState.setAnalyticsOptedOut(!optIn)
                mState.persist(true)
            }
        }
    }

    /**
     * Returning true accepts the new value and lets the preference store it; returning false keeps
     * the old value. Keys not listed below are refused.
     */
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        when (preference.key) {
            "dev_application_timeout" -> {
                // A non-numeric, empty or over-long value is rejected by returning false, so the
                // preference keeps its old value.
                if (!TextUtils.isDigitsOnly(newValue.toString()) || newValue.toString().toIntOrNull() == null) {
                    return false
                }

                // The entered number is multiplied by 1000 before being passed on. For example,
                // "45" passes 45000, and the summary then shows getDuration() followed by "s".
                timeoutDetector.setDuration((newValue.toString().toInt() * 1000), true)
                preference.summary =
                    "${timeoutDetector.getDuration()}s"
            }
            "pref_use_pin" -> {
                // This key returns true whichever branch runs, so the switch shows the new state
                // before the PIN screen or the dialog has answered.
                val isUsePinSelected = newValue.toString().toBoolean()
                if (isUsePinSelected) {
                    // Turning the switch on opens the PIN screen at the NewPin page; its result
                    // returns through usePinLauncher to HomeRedirectCancelHandler.
                    val intent = Intent(activity, ChangePinActivity::class.java).apply {
                        putExtra("extra_pin_page", ChangePinFragment.PinPage.NewPin)
                    }
                    usePinLauncher?.launch(intent, null)
                } else {
                    // Turning the switch off asks for confirmation. Keeping the PIN goes to
                    // RevertToggleOnClickListener, dismissing the dialog goes to
                    // RevertToggleOnCancelListener, and only the off button goes to
                    // ChangePinDialogListener.
                    DialogUtils.AlertDialogBuilder(activity)
                        .setTitle(R.string.pref_pin_alert_title)
                        .setMessage(R.string.pref_pin_alert_message)
                        .setPositiveButton(
                                R.string.pref_use_pin_existing,
                                RevertToggleOnClickListener(
                                        this
                                )
                        )
                        .setNegativeButton(R.string.pref_use_pin_off,
                                ChangePinDialogListener(this)
                        )
                        .setOnCancelListener(
                                RevertToggleOnCancelListener(
                                        this
                                )
                        )
                        .show()
                }
            }
            "pref_nexus_imprint" -> {
                val isFingerprintEnabled = newValue.toString().toBoolean()
                settingsAnalytics
                    .trackEvent(if (isFingerprintEnabled) "Fingerprint enabled" else "Fingerprint disabled")

                // Writes into the injected sharedPreferences. The confirmed flag is set to true on
                // every change, and the imprint flag is set to the new switch state.
                val spfsEditor = sharedPreferences.edit()
                spfsEditor.putBoolean(getString(R.string.preftool_pref_nexus_imprint_confirmed), true)
                spfsEditor.putBoolean(getString(R.string.preftool_pref_nexus_imprint), isFingerprintEnabled)
                spfsEditor.apply()
            }
            else -> { return false }
        }
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        var handled = true
        when (preference.key) {
            "pref_early_release" -> {
                settingsAnalytics.trackEvent("Get early releases tapped")

                // A non-empty custom URL is used as is. Otherwise, the default URL is formatted
                // with the package name with every ".debug" removed; for example,
                // com.example.app.debug becomes com.example.app.
                var playLink = getString(
                        R.string.custom_early_release_url
                )
                if (playLink.isEmpty()) {
                    playLink = getString(
                            R.string.default_early_release_url,
                            requireContext().packageName.replace(".debug", "")
                    )
                }
                AndroidUtils.openUrl(activity, playLink)
            }
            "pref_change_pin" -> {
                // Opens the PIN screen at the EnterPin page; the result returns through
                // changePinLauncher to PreferenceResultHandler.
                val intent = Intent(activity, ChangePinActivity::class.java).apply {
                    putExtra("extra_pin_page",
                            ChangePinFragment.PinPage.EnterPin)
                }
                changePinLauncher?.launch(intent, null)
            }
            "pref_logout" -> {
                // Requires the host to be MainPreferenceActivity; any other host makes this cast
                // throw ClassCastException.
                val activity: MainPreferenceActivity = activity as MainPreferenceActivity
                LogoutDialogFragment().show(activity.supportFragmentManager, "logout")
            }
            "pref_notification_test" -> {
                // The test runs for the account currently selected in the session.
                settingsAnalytics.trackDetailedEvent("Initiated push notifications test",
                    "Initiated push notifications test from settings")
                // @Code: - Start fetching the notification test content
                presenter.notificationTest(mState.selectedAccountNumber)
            }
            else -> { handled = false }
        }
        // Returning false for unknown keys leaves the click to the framework's default handling.
        return handled
    }

    /**
     * Only request codes 2010, 2011 and 2012 have any effect; every other code is ignored.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int
    ) {
        // This check sits outside the when. A successful 2010 therefore both tracks the event and
        // reaches the refresh below, while a 2010 without RESULT_OK only refreshes.
        if (requestCode == 2010 && resultCode == Activity.RESULT_OK) {
            settingsAnalytics.trackEvent("PIN enabled")
        }
        when (requestCode) {
            // The PIN check passed (RESULT_OK): the stored PIN hash and the fingerprint flag are
            // cleared. Backing out of the check keeps them; either way the screen is refreshed.
            2012 -> {
                if (resultCode == Activity.RESULT_OK) {
                    (context!!.applicationContext as AlvorioApplication).clearPinHash()
                    val prefsEditor = sharedPreferences.edit()
                    prefsEditor.remove(getString(R.string.preftool_pref_nexus_imprint))
                    prefsEditor.apply()
                }

                updatePreferences()
            }
            2010,
            2011 -> updatePreferences()
        }
    }

    /**
     * Re-syncs the switches from the session; change-PIN and fingerprint are enabled only while a
     * PIN is in use.
     */
    fun updatePreferences() {
        val usePin = mState.isUsesPin
        usePinPreference?.isChecked = usePin
        changePinPreference?.isEnabled = usePin
        // Without fingerprint hardware or an enrolled fingerprint, the fingerprint preference is
        // left untouched and keeps whatever visibility it had.
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            fingerprintPreference?.run {
                // Inside run, sharedPreferences resolves to the SwitchPreference's own nullable
                // store, not the injected field, so a missing store reads as false.
                val hasKey = sharedPreferences
                        ?.getBoolean(getString(R.string.preftool_pref_nexus_imprint), false) ?: false
                isVisible = true
                isChecked = hasKey
                isEnabled = usePin
            }
        }
    }

    fun openAppSettings() {
        // Keeps the app from locking while the system settings are open
        timeoutDetector.ignoreNextTimeout = true
        if (activity != null) {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The package-scheme URI points the system details page at this app.
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
        }
    }

    fun showNotificationsBanner(message: String, newScreen: Boolean) {
        // Returns without doing anything when the fragment has neither an activity nor a context.
        val ctx: Context = activity ?: context ?: return
        val actionText: String = getString(R.string.turn_notifications_on)

        val errorCategory = PreferenceCategory(ctx)
        errorCategory.setTitle(R.string.notification_error_page_title)
        // Order -1 sorts the category ahead of preferences with order 0 or higher, so the banner
        // appears at the top of the list.
        errorCategory.order = -1
        preferenceScreen.addPreference(errorCategory)

        val errorBannerContent = SpannableString(message)
        // Both spans run from the first case-sensitive match of actionText to the end of message,
        // so message must contain actionText; with no match, indexOf gives -1 as the start. For
        // example, "Alerts are off. Turn on" with actionText "Turn on" colours and bolds
        // characters 16 to 23.
        errorBannerContent.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.ps_green_color)),
                message.indexOf(actionText, 0, false), message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        errorBannerContent.setSpan(
                StyleSpan(Typeface.BOLD),
                message.indexOf(actionText, 0, false), message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val errorBanner = Preference(ctx)
        errorBanner.layoutResource = R.layout.row_preference_banner
        errorBanner.setTitle(R.string.pref_check_notifications)
        errorBanner.summary = errorBannerContent
        // Clicks on the banner go to NotificationToggleListener, which receives newScreen and this
        // fragment.
        errorBanner.onPreferenceClickListener = NotificationToggleListener(newScreen, this)

        errorCategory.addPreference(errorBanner)
    }

}
