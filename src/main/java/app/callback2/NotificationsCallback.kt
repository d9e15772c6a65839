package app.callback2

import app.push.NotificationArgs

/**
 * Told about notifications the user has seen, so they can be marked as read on the server.
 */
interface NotificationsCallback {
    /** A notification for this event was opened or shown. */
    fun onEvent(notification: NotificationArgs)

    /** The notifications of this account were viewed: the seen ones can be marked as read. */
    fun onMessage(accountNumber: String)
}
