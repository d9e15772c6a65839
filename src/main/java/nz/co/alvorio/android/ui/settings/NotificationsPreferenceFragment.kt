/*
 * Shows the notification settings for one account, whose number arrives as the
 * "arg_account_number" argument and is passed to the injected component. The presenter reloads on
 * every start and resets its changed flag. Each change handled in onPreferenceChange edits the
 * presenter's advanced or pending-advanced notification in memory and sets changed. On stop, if
 * anything changed, both notifications are sent through the update interactor in one call, and
 * then the presenter's subscriptions are dropped. Keys not handled directly fall through to
 * presenter.updateNotificationSetting, and showNotificationsBanner can add a banner at the top of
 * the list.
 */
package nz.co.alvorio.android.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.ui.widget.DividerDecoration
import app.ui.binding.PairHolder
import javax.inject.Inject
import app.settings.NotificationSettingsIntentListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.AdvancedNotification
import nz.co.alvorio.android.model.NotificationSettings
import nz.co.alvorio.android.presenter.NotificationsPresenter
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.util.BottomInsetListener

/**
 * Account specific notification settings
 *
 */

@SuppressLint("LogNotTimber")
class NotificationsPreferenceFragment : PreferenceFragmentCompat(),
    Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {

    /**
     * Nullable rather than lateinit, so every use goes through presenter?. and becomes a no-op
     * when injection was skipped.
     */
    @JvmField
    @Inject
    var presenter: NotificationsPresenter? = null
    @Inject
    lateinit var encryptedSharedPreferences: SharedPreferences

    /**
     * Nullable preference fields; this class's own code reads only lowPowerUnitsTextPreference
     * and, through the presenter, meterReadingTimePreference.
     */
    var lowPowerCategory: PreferenceCategory? = null
    var meterReadingCategory: PreferenceCategory? = null
    var notificationsCategory: PreferenceCategory? = null
    var visitPushPreference: SwitchPreference? = null
    var visitEmailPreference: SwitchPreference? = null
    var lowPowerPushPreference: SwitchPreference? = null
    var lowPowerEmailPreference: SwitchPreference? = null
    var lowPowerUnitsPreference: ListPreference? = null
    var lowPowerUnitsTextPreference: EditTextPreference? = null
    var yourMatesPreference: Preference? = null
    var meterReadingTimePreference: ListPreference? = null
    var footerAccountPreference: Preference? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without the account-number argument, the method returns before injecting, leaving
        // presenter null.
        val accountNum = requireArguments().getString("arg_account_number") ?: return
        (context.applicationContext as AlvorioApplication).component
            .notificationsComponent(PairHolder(this, accountNum))
            .inject(this)

    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start: it tracks the screen, resets changed and reloads, so only edits
        // made since this start are saved in onStop.
        presenter?.run {
            settingsAnalytics.trackScreen("Settings - notifications")
            changed = false
            load()
        }

    }

    override fun onStop() {
        super.onStop()

        presenter?.run {
            // Nothing is sent when no preference changed since onStart.
            if (changed) {
                // Only non-null notifications are added, so the list holds zero, one or two
                // entries, with the advanced one first.
                val advanced = ArrayList<AdvancedNotification>()
                advancedNotification?.run { advanced.add(this) }
                pendingAdvancedNotification?.run { advanced.add(this) }

                val settings = NotificationSettings(basicNotifications, advanced)
                updateInteractor.updateNotificationSettings(accountNumber, settings, this)
            }

            // The update call is made before the interactor is unsubscribed and the presenter is
            // cleared.
            preferenceInteractor.unsubscribe()
            clear()
        }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(
                ContextCompat.getColor(requireActivity(),
                        R.color.ps_white_color)
        )
        listView.addItemDecoration(DividerDecoration(context, false))
        listView.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(listView, BottomInsetListener(true))
    }

    override fun onPreferenceClick(preference: Preference): Boolean  {
        var handled = true

        // Only the notification test key is handled; returning false for other keys leaves the
        // click to the default handling.
        when (preference.key) {
            "pref_notification_test" -> {
                presenter?.notificationTest()
            }
            else -> { handled = false }
        }
        return handled
    }

    override fun onPreferenceChange(
        preference: androidx.preference.Preference,
        newValue: Any
    ): Boolean {
        when (preference.key) {
            "pref_low_power_alert_units" -> {
                // Because run is inline, the return false inside it exits onPreferenceChange
                // itself. With a null presenter, the change is still accepted.
                presenter?.run {
                    // Non-numeric or empty input is rejected, so the change is not accepted.
                    val lowPowerUnits = newValue.toString().toIntOrNull() ?: return false
                    changed = true
                    advancedNotification?.configValue = lowPowerUnits
                    // The units text and summary are refreshed through the presenter's fragment
                    // reference; for example, "5" sets configValue to 5 and shows the quantity
                    // string for 5.
                    fragment.setLowPowerUnits(lowPowerUnits)
                }
                return true
            }

            "pref_low_power_alert_push" -> {
                // The low-power push and email switches edit advancedNotification, while the
                // meter-reading keys below edit pendingAdvancedNotification instead.
                presenter?.run {
                    // @Code: - New values for the basic warning low power alert
                    val push = newValue.toString().toBoolean()
                    changed = true
                    advancedNotification?.isPushEnabled = push
                }
                return true
            }

            "pref_low_power_alert_email" -> {
                presenter?.run {
                    // @Code: - New values for the basic warning low power alert
                    val email = newValue.toString().toBoolean()
                    changed = true
                    advancedNotification?.isEmailEnabled = email
                }
                return true
            }

            "pref_meter_reading_visit_push" -> {
                presenter?.run {
                    // @Code: - New values for the meter reading visit alert
                    val pushEnabled = newValue.toString().toBoolean()
                    changed = true
                    pendingAdvancedNotification?.isPushEnabled = pushEnabled
                }
                return true
            }

            "pref_meter_reading_visit_time" -> {
                presenter?.run {
                    // @Code: - New values for the meter reading visit alert
                    val alertDuration = newValue.toString().toInt()
                    changed = true
                    pendingAdvancedNotification?.run { configValue = alertDuration }
                    // The duration is inserted into the summary as text; for example, a chosen
                    // value of 30 becomes the argument "30".
                    fragment.meterReadingTimePreference?.summary = fragment.resources.getString(R.string.settings_notifications_meter_reading_units_title, "" + alertDuration)
                }
                return true
            }

            "pref_meter_reading_visit_email" -> {
                presenter?.run {
                    // @Code: - New values for the meter reading visit alert
                    val emailEnabled = newValue.toString().toBoolean()
                    changed = true
                    pendingAdvancedNotification?.isEmailEnabled =
                        emailEnabled
                }
                return true
            }
        }

        // Reached for any key not handled above; the new value is passed to the presenter as a
        // Serializable.
        try {
            if (preference.key == "switch_your_mates") {
                val enabled = newValue.toString().toBoolean()
                // The mates switch is also written to the encrypted preferences before the
                // presenter is called.
                encryptedSharedPreferences
                        .edit()
                        .putBoolean(getString(R.string.preftool_show_mates_experiment),
                                enabled).apply()
            }
            presenter?.updateNotificationSetting(preference.key, newValue as java.io.Serializable)
        } catch (e: java.lang.Exception) {
        }

        // Any exception thrown in the try block is swallowed, and the change is accepted
        // regardless.
        return true
    }

    /**
     * takes the units integer and retrieves a nicely formatted string
     * to display on low power screen
     *
     * @param units the new integer value
     */
    fun setLowPowerUnits(units: Int) {
        // Inside run, text, summary, the listener and isPersistent belong to the
        // EditTextPreference, while resources comes from the fragment.
        lowPowerUnitsTextPreference?.run {
            // @Code: - Format the number of units
            text = units.toString()
            // units both selects the plural form and fills the format argument, so, for example, 1
            // and 5 can use different wording.
            summary =
                resources.getQuantityString(
                        R.plurals.low_power_unit_change,
                        units,
                        units
                )
            // Reattaching this fragment as the listener sends later edits of the units back to
            // onPreferenceChange.
            onPreferenceChangeListener = this@NotificationsPreferenceFragment
            // Not persisted, so the typed value stays out of SharedPreferences and reaches the
            // presenter only through onPreferenceChange.
            isPersistent = false
        }
    }

    fun showLoading() {
        LoadingDialog.dismissIfShowing(activity as BaseActivity)
    }

    /**
     * Builds the same banner as the main settings screen, but clicks go to
     * NotificationSettingsIntentListener with newScreen and this fragment.
     */
    fun showNotificationsBanner(message: String, newScreen: Boolean) {
        val ctx: Context = activity ?: context ?: return
        val actionText: String = getString(R.string.turn_notifications_on)

        val errorCategory = PreferenceCategory(ctx)
        errorCategory.setTitle(R.string.notification_error_page_title)
        // Order -1 places the category ahead of preferences with order 0 or higher.
        errorCategory.order = -1
        preferenceScreen.addPreference(errorCategory)

        val errorBannerContent = SpannableString(message)
        // Both spans start at the first case-sensitive match of actionText, so message must
        // contain it; the spans run to the end of message.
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
        errorBanner.onPreferenceClickListener = NotificationSettingsIntentListener(newScreen,
                this)

        errorCategory.addPreference(errorBanner)
    }

}
