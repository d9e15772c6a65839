/*
 * Callers use four names, but implementations only have to answer two checks; the two extra names
 * fall back to isNotificationBlocked and never look at background restriction.
 */
package app.settings

/**
 * Tells whether the system keeps the app's notifications from reaching the user.
 */
interface NotificationRestrictionChecker {
    /** Notifications are turned off for the app in the system settings. */
    fun isNotificationBlocked(): Boolean

    /** The system restricts the app's background work, which delays push messages. */
    fun isBackgroundRestricted(): Boolean

    fun areNotificationsDisabled(): Boolean = isNotificationBlocked()

    fun isDisabledManually(): Boolean = isNotificationBlocked()
}
