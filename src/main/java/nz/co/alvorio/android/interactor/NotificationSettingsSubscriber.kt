/*
 * Builds a notification settings screen from a server response delivered to an Rx Observer, or
 * reports a load failure. The presenter field must hold a NotificationsPresenter before any event
 * arrives, because both callbacks cast it. The presenter's fragment gets the inflated preferences,
 * and the presenter's fields get the low power notification, the meter reading notification and
 * the basic notifications list. On success, server values are copied into non-persistent
 * preferences and categories without data are removed. Per-type switches are added, the account
 * footer is shown or removed, and a banner appears when notifications are restricted.
 */
package nz.co.alvorio.android.interactor

import java.util.Locale
import androidx.core.view.i_2
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.BasicNotification
import nz.co.alvorio.android.model.NotificationSettings
import nz.co.alvorio.android.presenter.NotificationsPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseActivity

class NotificationSettingsSubscriber
    : rx.Observer<Any?> {

    // Typed Any? but cast to NotificationsPresenter in both onError and onNext. A null or any
    // other type throws at that cast.
    var presenter: Any? = null

    override fun onError(e: Throwable?) {

        (presenter as NotificationsPresenter)
                .apply {
                    val fragment = fragment
                    // Makes the same showLoading call that ends a successful onNext, so both
                    // outcomes finish with it.
                    fragment.showLoading()
                    // A null throwable is replaced by a generic Exception, so fromThrowable always
                    // gets a value. The fragment's activity must be a BaseActivity or the cast
                    // below throws.
                    val error = AbstractServiceError
                            .fromThrowable((e ?: Exception("Notification Preferences loading failed")))
                    (fragment.activity as BaseActivity).reportError(error)
                }
    }

    // Completion needs no work, because the whole screen is built in onNext.
    override fun onCompleted()
    {
    }

    override fun onNext(result: Any?)
    {
                // A result of another type makes this cast throw. A null result skips the whole
                // block, so nothing is inflated and showLoading is not called.
                val notificationSettings = result as NotificationSettings?
                (presenter as NotificationsPresenter)
                        .apply {
                            val fragment = fragment
                            if (notificationSettings != null)
                            {
                                // The XML must be inflated first, because findPreference only
                                // finds keys already in the hierarchy and returns null otherwise.
                                // The later safe calls then skip those preferences.
                                fragment.addPreferencesFromResource(R.xml.preferences_notifications)
                                // Each lookup is stored on the fragment. A missing key stores
                                // null, and a key bound to a different preference class throws at
                                // the as cast.
                                fragment.lowPowerUnitsTextPreference =
                                        fragment.findPreference<Preference>("pref_low_power_alert_units") as EditTextPreference?
                                fragment.lowPowerPushPreference =
                                        fragment.findPreference<Preference>("pref_low_power_alert_push") as SwitchPreference?
                                fragment.lowPowerEmailPreference =
                                        fragment.findPreference<Preference>("pref_low_power_alert_email") as SwitchPreference?
                                fragment.meterReadingTimePreference =
                                        fragment.findPreference<Preference>("pref_meter_reading_visit_time") as ListPreference?
                                fragment.visitPushPreference =
                                        fragment.findPreference<Preference>("pref_meter_reading_visit_push") as SwitchPreference?
                                fragment.visitEmailPreference =
                                        fragment.findPreference<Preference>("pref_meter_reading_visit_email") as SwitchPreference?
                                fragment.lowPowerCategory =
                                        fragment.findPreference<Preference>("pref_low_power_alert") as PreferenceCategory?
                                fragment.meterReadingCategory =
                                        fragment.findPreference<Preference>("pref_meter_reading_visit") as PreferenceCategory?
                                fragment.notificationsCategory =
                                        fragment.findPreference<Preference>("pref_other_notifications") as PreferenceCategory?
                        
                                // listener that configures the units edit text when it is shown
                                fragment.lowPowerUnitsTextPreference?.apply {
                                    setOnBindEditTextListener(i_2())
                                }
                        
                                val yourMates =
                                        fragment.findPreference<Preference>("pref_switch_your_mates_alerts_enabled") as SwitchPreference?
                                val notificationTest = fragment.findPreference<Preference>("pref_notification_test")
                                notificationTest?.apply {
                                    // The fragment itself handles clicks on the test entry.
                                    onPreferenceClickListener = fragment
                                }
                                // Looked up here so the account check further down can show or
                                // remove it.
                                fragment.footerAccountPreference =
                                        fragment.findPreference<Preference>("pref_footer_account")
                        
                                // go through advanced notifications 
                                for (notification in notificationSettings.advancedNotifications!!)
                                {
                                    if (notification.isLowPowerBalanceNotification)
                                    {
                                        fragment.setLowPowerUnits(notification.configValue)
                                        val pushEnabled = notification.isPushEnabled
                                        fragment.lowPowerPushPreference?.apply {
                                            isChecked = pushEnabled
                                            onPreferenceChangeListener = fragment
                                            // Non-persistent, so the switch shows only the server
                                            // value set here and not SharedPreferences. User
                                            // changes reach the fragment through its change
                                            // listener.
                                            isPersistent = false
                                        }
                                        val emailEnabled = notification.isEmailEnabled
                                        fragment.lowPowerEmailPreference?.apply {
                                            isChecked = emailEnabled
                                            onPreferenceChangeListener = fragment
                                            isPersistent = false
                                        }
                                        // Kept on the presenter. Being non-null is what keeps the
                                        // low power category on screen below.
                                        advancedNotification = notification.clone()
                                    }
                                    else if (notification.isMeterReadingScheduledNotification)
                                    {
                                        val pushEnabled = notification.isPushEnabled
                                        val summaryValue = notification.configValue
                                        fragment.meterReadingTimePreference?.apply {
                                            // ListPreference values are strings, so configValue is
                                            // converted. For example, a configValue of 30 becomes
                                            // the value "30", and the summary is formatted with
                                            // "30".
                                            value = summaryValue.toString()
                                            summary = fragment.resources.getString(R.string.settings_notifications_meter_reading_units_title, "" + summaryValue)
                                            onPreferenceChangeListener = fragment
                                            isPersistent = false
                                        }
                                        fragment.visitPushPreference?.apply {
                                            isChecked = pushEnabled
                                            onPreferenceChangeListener = fragment
                                            isPersistent = false
                                        }
                                        val emailEnabled = notification.isEmailEnabled
                                        fragment.visitEmailPreference?.apply {
                                            isChecked = emailEnabled
                                            onPreferenceChangeListener = fragment
                                            isPersistent = false
                                        }
                                        // Stored like the low power clone. The meter reading
                                        // category stays only while this is non-null.
                                        pendingAdvancedNotification = notification.clone()
                                    }
                                }
                        
                                // remove low power alert category if not provided by api
                                if (advancedNotification == null)
                                {
                                    fragment.lowPowerCategory?.apply {
                                        isVisible = false
                                        fragment.preferenceManager.preferenceScreen.removePreference(this)
                                    }
                                }
                                // remove meter reading category if not provided by api
                                if (pendingAdvancedNotification == null)
                                {
                                    fragment.meterReadingCategory?.apply {
                                        isVisible = false
                                        fragment.preferenceManager.preferenceScreen.removePreference(this)
                                    }
                                }
                                // OTHER NOTIFICATIONS
                                basicNotifications = ArrayList<BasicNotification>()
                                // state is the presenter's UserSession. customer may be null,
                                // which the footer check below handles.
                                val userSession = state
                                val customer = userSession.customer
                                val context = context
                                // Read from the session context's resources. It decides whether
                                // switch_your_mates entries are kept.
                                val flavourLayoutEnabled = userSession.context.resources.getBoolean(R.bool.flavor_layout_enabled)
                                for (notification in notificationSettings.basicNotifications)
                                {
                                    // hide switch_your_mates notification
                                    if (notification.notificationType == "switch_your_mates" && !flavourLayoutEnabled)
                                    {
                                        continue
                                    }
                                    // The type becomes the switch key. The fragment, acting as
                                    // change listener, therefore receives a preference whose key
                                    // names the notification.
                                    val notificationKey: String = notification.notificationType
                                    val pushEnabled = notification.isPushEnabled
                                    val title = notification.title
                                    // With neither an activity nor a context, no switch is built,
                                    // but the notification is still recorded below.
                                    val activityOrContext = fragment.activity ?: fragment.context
                        
                                    if (activityOrContext != null)
                                    {
                                        var finalTitle: String? = null
                                        // An API title is used as is. Only a null or blank title
                                        // falls back to a string resource named after the type.
                                        if (title.isNullOrBlank())
                                        {
                                            try
                                            {
                                                // getIdentifier returns 0 for an unknown name and
                                                // getString(0) throws. The catch leaves finalTitle
                                                // null, so no switch is added.
                                                val resourseId = fragment.resources.getIdentifier(notificationKey, "string", fragment.activity?.packageName)
                                                finalTitle = fragment.getString(resourseId)
                                            }
                                            catch (exception: Exception)
                                            {
                                                // no string resource for this key
                                            }
                                        }
                                        else
                                        {
                                            finalTitle = title
                                        }
                                        if (!finalTitle.isNullOrBlank())
                                        {
                                            // Uses the app's own SwitchPreference from
                                            // ui.widget.overrides, not the androidx one imported
                                            // above. Turning off icon space keeps the title from
                                            // being indented.
                                            val notificationSwitch = nz.co.alvorio.android.ui.widget.overrides.SwitchPreference(activityOrContext)
                                            notificationSwitch.onPreferenceChangeListener = fragment
                                            notificationSwitch.key = notificationKey
                                            notificationSwitch.title = finalTitle
                                            notificationSwitch.isChecked = pushEnabled
                                            notificationSwitch.isPersistent = false
                                            notificationSwitch.isIconSpaceReserved = false
                                            fragment.notificationsCategory?.addPreference(notificationSwitch)
                                        }
                                    }
                                    // Every entry that was not skipped is recorded, whether or not
                                    // a switch was added for it.
                                    basicNotifications?.add(notification.clone())
                                }
                        
                                // show the account footer when more than one account has active properties
                                val numberOfAccountsWithActiveProperties = (customer?.accountsWithActiveProperties?.size ?: 0)
                        
                                if (numberOfAccountsWithActiveProperties > 1)
                                {
                                    val payingForAccountNumber = accountNumber
                                    fragment.footerAccountPreference?.apply {
                                        title = fragment.getString(R.string.activity_my_mates_title)
                                        summary = payingForAccountNumber
                                        isVisible = true
                                    }
                                }
                                else
                                {
                                    // hide the account footer otherwise
                                    fragment.footerAccountPreference?.apply {
                                        isVisible = false
                                        val preferenceManager = fragment.preferenceManager
                                        val preferenceScreen = preferenceManager.preferenceScreen
                                        preferenceScreen?.removePreference(this)
                                    }
                                }
                        
                                // build low power alert summary
                                val lowPowerNotification = advancedNotification
                                if (lowPowerNotification != null)
                                {
                                    if (!lowPowerNotification.isEmailEnabled && !lowPowerNotification.isPushEnabled)
                                    {
                                        context.getString(R.string.settings_notifications_never_label)
                                    }
                                    else
                                    {
                                        if (lowPowerNotification.isEmailEnabled && lowPowerNotification.isPushEnabled)
                                        {
                                            context.getString(R.string.settings_notifications_push_and_email_label)
                                            context.getString(R.string.email).lowercase(Locale.ENGLISH)
                                        }
                                        else if (lowPowerNotification.isPushEnabled)
                                        {
                                            context.getString(R.string.settings_notifications_push_and_email_label)
                                        }
                                        else if (lowPowerNotification.isEmailEnabled)
                                        {
                                            context.getString(R.string.email)
                                        }
                                        context.resources.getQuantityString(R.plurals.settings_notifications_low_power_alert_summary, lowPowerNotification.configValue, lowPowerNotification.configValue)
                                    }
                                }
                        
                                // build meter reading visits summary
                                val meterReadingNotification = pendingAdvancedNotification
                                if (meterReadingNotification != null)
                                {
                                    if (!meterReadingNotification.isEmailEnabled && !meterReadingNotification.isPushEnabled)
                                    {
                                        context.getString(R.string.settings_notifications_never_label)
                                    }
                                    else
                                    {
                                        if (meterReadingNotification.isEmailEnabled && meterReadingNotification.isPushEnabled)
                                        {
                                            context.getString(R.string.settings_notifications_push_and_email_label)
                                            context.getString(R.string.email).lowercase(Locale.ENGLISH)
                                        }
                                        else if (meterReadingNotification.isPushEnabled)
                                        {
                                            context.getString(R.string.settings_notifications_push_and_email_label)
                                        }
                                        else if (meterReadingNotification.isEmailEnabled)
                                        {
                                            context.getString(R.string.email)
                                        }
                                        context.getString(R.string.settings_notifications_meter_reading_visits_summary, meterReadingNotification.configValue)
                                    }
                                }
                        
                                // check for disabled notifications
                                val notifier = notificationChecker
                                var banner: String? = null
                                // Background restriction is checked first, so when both conditions
                                // hold only its banner shows, with no dismiss option. The
                                // manual-disable banner is the one that gets a dismiss option.
                                if (notifier.isBackgroundRestricted())
                                {
                                    banner = fragment.getString(R.string.background_restrictions_enabled)
                                    fragment.showNotificationsBanner(banner, false)
                                }
                                else if (notifier.isDisabledManually())
                                {
                                    banner = fragment.getString(R.string.notifications_disabled_manually)
                                    val addDismiss = true
                                    fragment.showNotificationsBanner(banner, addDismiss)
                                }
                                // Runs only after every preference above is configured and any
                                // banner is shown.
                                fragment.showLoading()
                            }
                        }
    }
}
