/*
 * Runs the notification settings screen for one account. load shows a loading dialog and fetches
 * the customer. On success, the presenter loads the account's notification settings through the
 * repository held in the GraphHolder and subscribes a NotificationSettingsSubscriber that points
 * back at this presenter. Those subscriptions collect in the holder's CompositeSubscription, which
 * clear empties. updateNotificationSetting edits the loaded basic notifications in place and marks
 * them changed, so they must be loaded before it is called.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.Context
import android.widget.Toast
import app.ui.binding.GraphHolder
import java.io.Serializable
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.TimeoutDetector
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.GetCustomerInteractor
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor
import nz.co.alvorio.android.interactor.NotificationSettingsSubscriber
import nz.co.alvorio.android.interactor.PushTestInteractor
import nz.co.alvorio.android.model.AdvancedNotification
import nz.co.alvorio.android.model.BasicNotification
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.repository.GetNotificationPreferenceRepository
import nz.co.alvorio.android.services.dto.NotificationsDto
import nz.co.alvorio.android.ui.settings.NotificationsPreferenceFragment
import app.settings.NotificationRestrictionChecker
import nz.co.alvorio.android.services.dto.BaseResponse
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.loading.LoadingDialog
import rx.subscriptions.CompositeSubscription

/**
 * Provides the support for [NotificationsPreferenceFragment]
 */
class NotificationsPresenter(
    val fragment: NotificationsPreferenceFragment,
    val accountNumber: String,
    val preferenceInteractor: GetCustomerInteractor,
    val binding: GraphHolder,
    val updateInteractor: NotificationSettingsInteractor,
    val errorHandler: PushTestInteractor,
    val notificationChecker: NotificationRestrictionChecker,
    val state: UserSession,
    val settingsAnalytics: AnalyticsTracker,
    val context: Context,
    val timeoutDetector: TimeoutDetector
) : GetCustomerInteractor.GetCustomerCallback, NotificationSettingsInteractor.NotificationSettingsCallback {

    /**
     * Null until filled; updateNotificationSetting throws if called before then.
     */
    var basicNotifications: ArrayList<BasicNotification>? = null
    var advancedNotification: AdvancedNotification? = null
    var pendingAdvancedNotification: AdvancedNotification? = null
    /**
     * Set true by any update to a known notification type; nothing here resets it.
     */
    var changed: Boolean = false

    /**
     * Shows the loading dialog and loads the customer; the account's notification settings are
     * requested once it arrives.
     */
    fun load() {
        // With no activity the dialog is skipped, but the customer is still fetched.
        fragment.activity?.let { LoadingDialog.show(it, false) }
        preferenceInteractor.fetchCustomer(this)
    }

    /** Drops the settings requests still running. */
    fun clear() {
        (binding.labelView as CompositeSubscription).clear()
    }

    /** Asks the server to send a test push notification to this account's devices. */
    fun notificationTest() {
        // Each test gets its own callback, showing the same toasts as NotificationsErrorHandler.
        errorHandler.sendPushTest(object : PushTestInteractor.PushTestCallback {
            override fun onError(error: Throwable) {
                Toast.makeText(fragment.activity, AbstractServiceError.fromThrowable(error).message, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(response: BaseResponse) {
                Toast.makeText(fragment.activity, R.string.notification_test_success_message, Toast.LENGTH_SHORT).show()
            }
        }, accountNumber)
    }

    /**
     * Loading the customer or the settings failed, or the changed settings could not be saved:
     * the loading dialog goes and a short message tells the user.
     */
    override fun onError(throwable: Throwable) {
        fragment.showLoading()
        Toast.makeText(fragment.activity, R.string.generic_notification_loading_error, Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(customer: Customer) {
        val holder = binding
        // The holder's graphView must be this repository and its labelView a
        // CompositeSubscription, or these casts throw.
        val settings = (holder.graphView as GetNotificationPreferenceRepository)
                .loadNotificationSettings(accountNumber)
        val subscriber = NotificationSettingsSubscriber()
        // The presenter is set on the subscriber before it is subscribed.
        subscriber.presenter = this
        (holder.labelView as CompositeSubscription).add(settings.subscribe(subscriber))
    }

    override fun onSuccess(response: NotificationsDto) {
    }

    fun updateNotificationSetting(key: String, value: Serializable) {
        var basicNotification: BasicNotification? = null
        // Only the first entry with a matching type is changed; an unknown key returns with
        // nothing changed.
        for (basic in basicNotifications!!) {
            if (basic.notificationType == key) {
                basicNotification = basic
                break
            }
        }
        if (basicNotification == null) {
            return
        }
        // True only for the text true in any case: true or "TRUE" give true, while "1" or "yes"
        // give false.
        val enabled = java.lang.Boolean.parseBoolean(value.toString())
        if (basicNotification.notificationType == "switch_your_mates") {
            // For example, enabling tracks "Enabled promotion alerts", saves the flag on the
            // session and persists it.
            val status = if (enabled) "Enabled" else "Disabled"
            settingsAnalytics.trackEvent("$status promotion alerts")
            state.mateAlertsEnabled = enabled
            state.persist(true)
        }
        changed = true
        basicNotification.setPushEnabled(enabled)
    }

}
