/*
 * Drives the main settings screen. load shows a loading dialog and asks the account interactor for
 * the account. onAccount then builds the preference screen from XML, wires its entries to
 * activities or to the fragment as listener, adds developer entries in debug builds and shows a
 * notifications banner when needed. Push tests go through the push test interactor, with a
 * MainPreferenceErrorHandler reporting by toast. Both onAccount and onAccountError close the
 * loading dialog, and clear must be called to stop the account and push test subscriptions.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.urbanairship.UAirship
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.interactor.PushTestInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackActivity
import nz.co.alvorio.android.ui.settings.AccountPreferenceActivity
import nz.co.alvorio.android.ui.settings.AccountPreferenceDestination
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment
import nz.co.alvorio.android.ui.settings.SecurityPreferenceActivity
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity
import nz.co.alvorio.android.ui.widget.overrides.EditTextPreference
import app.settings.NotificationRestrictionChecker

/**
 * Presents the data for [MainPreferenceFragment]
 */
class MainPreferencePresenter(
    val fragment: MainPreferenceFragment,
    val interactor: CustomerAccountInteractor,
    val errorHandler: PushTestInteractor,
    val notificationSettings: NotificationRestrictionChecker,
    val analytics: AnalyticsTracker
) : CustomerAccountInteractor.AccountListener {

    /**
     * Loads the account the settings screen is built from.
     */
    fun load() {
        // The dialog is only shown when none is already up; onAccount or onAccountError dismisses
        // it.
        LoadingDialog.showIfAbsent(fragment.activity, false, null, 0)
        // The presenter is the listener, so the result arrives in onAccount or onAccountError.
        interactor.loadAccount(this)
    }

    /**
     * Stops the account and push test requests.
     */
    fun clear() {
        interactor.unsubscribe()
        errorHandler.subscription.unsubscribe()
    }

    /**
     * Asks the server to send a test push notification for the account.
     */
    fun notificationTest(accountNumber: String?) {
        // A new handler is made for each test and tied to this presenter, so its toasts appear on
        // this fragment's activity.
        errorHandler.sendPushTest(MainPreferenceErrorHandler(this), accountNumber)
    }

    override fun onAccountError(e: Throwable) {
        val error = AbstractServiceError.fromThrowable(e)
        // The dialog is dismissed before the error shows. Both lines need the activity to be a
        // BaseActivity, or the cast throws.
        LoadingDialog.dismissIfShowing(fragment.activity as BaseActivity)
        (fragment.activity as BaseActivity).showError(error)
    }

    override fun onAccount(account: Account) {
        fragment.addPreferencesFromResource(R.xml.preferences)
        // Each lookup is null-safe, so a key missing from the XML just leaves that entry unwired.
        fragment.findPreference<Preference>("pref_security")
            ?.let { it.intent = Intent(fragment.activity, SecurityPreferenceActivity::class.java) }
        fragment.findPreference<Preference>("pref_notifications")
            ?.let {
                it.intent = AccountPreferenceActivity.forDestination(
                    fragment.activity,
                    AccountPreferenceDestination.NOTIFICATIONS
                )
            }
        fragment.findPreference<Preference>("pref_account_settings")
            ?.let {
                it.intent = AccountPreferenceActivity.forDestination(
                    fragment.activity,
                    AccountPreferenceDestination.ACCOUNT_DETAILS
                )
            }
        fragment.findPreference<Preference>("pref_my_devices")?.intent = Intent(fragment.activity, MyDevicesActivity::class.java)
        // The fragment handles these clicks itself, so the test and logout actions live in its
        // listener.
        fragment.findPreference<Preference>("pref_notification_test")?.onPreferenceClickListener = fragment
        fragment.findPreference<Preference>("pref_logout")?.onPreferenceClickListener = fragment
        fragment.findPreference<Preference>("pref_send_feedback")
            ?.let { it.intent = SendFeedbackActivity.forSendFeedback(fragment.activity) }
        // The PIN and fingerprint preferences are kept on the fragment so its change and click
        // listeners can reach them later.
        fragment.usePinPreference = fragment.findPreference<SwitchPreference>("pref_use_pin")
        fragment.usePinPreference?.onPreferenceChangeListener = fragment
        fragment.changePinPreference = fragment.findPreference<Preference>("pref_change_pin")
        fragment.changePinPreference?.onPreferenceClickListener = fragment
        fragment.fingerprintPreference = fragment.findPreference<SwitchPreference>("pref_nexus_imprint")
        fragment.fingerprintPreference?.onPreferenceChangeListener = fragment

        val pref = fragment.findPreference<Preference>("analyticsOptOut")
        val optOut = pref as? SwitchPreference
        // The switch is the opt-in, the stored flag the opt-out; with no stored value (opted out)
        // the switch shows as off.
        optOut?.setChecked(!fragment.encryptedSharedPreferences.getBoolean("analyticsOptOut", true))
        fragment.updatePreferences()

        // when set, the early release entry is removed from the "other" category
        val earlyRelease =
            fragment.resources.getBoolean(R.bool.contains_early_release_feature)
        val pCat = fragment.findPreference<Preference>("pref_other") as? PreferenceCategory
        val pref2 = fragment.findPreference<Preference>("pref_early_release")
        if (earlyRelease) {
            if (pref2 != null) {
                // Removal needs both the entry and the other category. If the category is missing,
                // the entry stays and gets no click listener.
                pCat?.removePreference(pref2)
            }
        } else {
            pref2?.onPreferenceClickListener = fragment
        }

        if (AlvorioApplication.DEBUG) {
            // Prefers the activity and falls back to the fragment context; if both are null, no
            // developer entries are added.
            var ctx: Context? = fragment.activity
            if (ctx == null) {
                ctx = fragment.context
            }
            if (ctx != null) {
                val cat = nz.co.alvorio.android.ui.widget.overrides.PreferenceCategory(ctx)
                cat.setTitle(R.string.pref_category_developer_settings_title)
                cat.isIconSpaceReserved = false
                fragment.preferenceScreen.addPreference(cat)

                val timeoutContext: Context = fragment.activity ?: fragment.requireContext()
                val timeoutPref: Preference = EditTextPreference(timeoutContext)
                timeoutPref.key = "dev_application_timeout"
                timeoutPref.setTitle(R.string.timeout_custom_string)
                // A timeout of 300 seconds shows as 300s. The entry is not persistent, so an edit
                // only reaches the fragment's change listener.
                timeoutPref.summary = "${fragment.timeoutDetector.getTimeoutSeconds()}s"
                timeoutPref.isPersistent = false
                timeoutPref.setDefaultValue(fragment.timeoutDetector.getTimeoutSeconds().toString())
                timeoutPref.onPreferenceChangeListener = fragment
                timeoutPref.isIconSpaceReserved = false
                cat.addPreference(timeoutPref)

                val apiPref: Preference = nz.co.alvorio.android.ui.widget.overrides.Preference(ctx)
                // Needs a non-null activity whose application is an AlvorioApplication; otherwise
                // this line throws.
                fragment.activity!!.applicationContext as AlvorioApplication
                apiPref.title = fragment.getString(R.string.api_endpoint_pref_title, AlvorioApplication.currentEnvironment.toString())
                apiPref.summary = fragment.getString(R.string.api_endpoint_pref_summary, UAirship.i().h.id)
                // Not selectable, so the endpoint entry only displays text.
                apiPref.isSelectable = false
                apiPref.isIconSpaceReserved = false
                cat.addPreference(apiPref)
            }
        }

        // The fragment is registered on each onAccount call; null shared preferences skip the
        // registration.
        fragment.preferenceScreen.sharedPreferences
            ?.registerOnSharedPreferenceChangeListener(fragment)

        // Background restriction takes priority: when it holds, the disabled-notifications check
        // is skipped. The second argument is true only in the disabled case.
        if (notificationSettings.isBackgroundRestricted()) {
            val message = fragment.getString(R.string.background_restrictions_enabled)
            fragment.showNotificationsBanner(message, false)
        } else if (notificationSettings.areNotificationsDisabled()) {
            val message = fragment.getString(R.string.notifications_disabled_manually)
            fragment.showNotificationsBanner(message, true)
        }

        // The loading dialog closes only once the whole screen is built.
        LoadingDialog.dismissIfShowing(fragment.activity as BaseActivity)
    }
}
