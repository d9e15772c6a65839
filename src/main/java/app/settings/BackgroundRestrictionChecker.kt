/*
 * Answers restriction questions from the system: notifications count as blocked when the app's
 * notifications are disabled, and background restriction is read from ActivityManager.
 */
package app.settings

import android.app.ActivityManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

class BackgroundRestrictionChecker(
        val context: Context,
) : NotificationRestrictionChecker {

    override fun isNotificationBlocked(): Boolean {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun isBackgroundRestricted(): Boolean {
        // The result is the same as ActivityManager.isBackgroundRestricted.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (activityManager.isBackgroundRestricted) {
            return true
        }
        return false
    }
}
