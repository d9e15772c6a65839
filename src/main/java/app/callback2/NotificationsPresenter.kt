package app.callback2

import app.logging.CrashReporter
import app.push.NotificationArgs
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.MarkNotificationsAsReadInteractor

class NotificationsPresenter(
        private val applicationState: UserSession,
        private val markNotificationsAsReadInteractor: MarkNotificationsAsReadInteractor,
        private val crashReporting: CrashReporter
) : ActionListener, MarkNotificationsAsReadInteractor.MarkNotificationsAsReadCallback {

    private val pendingNotificationIds = HashSet<String>()

    /**
     * Falls back to zero when no customer is loaded.
     */
    fun getTotalUnreadCount(): Int {
        return applicationState.customer?.totalUnreadNotificationCountForAllAccounts ?: 0
    }

    /**
     * Event ids are collected in a set, so a repeated id is counted once.
     */
    /** A notification event the user has now seen, sent as read with the next message. */
    fun addNotificationRead(eventId: Any) {
        pendingNotificationIds.add(eventId.toString())
    }

    override fun onEvent(notification: NotificationArgs) {
        pendingNotificationIds.add(notification.eventObjectId.toString())
    }

    /**
     * Nothing is sent while no ids are pending; the same set is resent on each message until a
     * call completes.
     */
    override fun onMessage(accountNumber: String) {
        if (pendingNotificationIds.isNotEmpty()) {
            val unreadCountChange = pendingNotificationIds.size
            val selectedAccount = applicationState.selectedAccount
            if (selectedAccount != null) {
                // Lowers the selected account's unread count by the pending ids, clamped so it
                // never goes below zero.
                selectedAccount.unreadNotificationCount = Math.max(selectedAccount.unreadNotificationCount - unreadCountChange, 0)
            }
            markNotificationsAsReadInteractor.execute(accountNumber, pendingNotificationIds.toList(), this)
        }
    }

    /**
     * Pending ids are cleared only on success; after an error they stay and are sent again with
     * the next message.
     */
    override fun onComplete() {
        pendingNotificationIds.clear()
    }

    override fun onError(error: Throwable) {
        crashReporting.report(error)
    }
}
