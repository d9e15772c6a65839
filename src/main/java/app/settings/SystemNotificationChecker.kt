/*
 * Reports notifications as blocked when the app's notifications are disabled, and never reports a
 * background restriction, whatever the system state.
 */
package app.settings

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class SystemNotificationChecker(
        val context: Context,
) : NotificationRestrictionChecker {

    override fun isNotificationBlocked(): Boolean {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun isBackgroundRestricted(): Boolean {
        return false
    }
}
