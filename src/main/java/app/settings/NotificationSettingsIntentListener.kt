/*
 * A preference click handler that sends the user to this app's system details page and logs which
 * restriction they are going to fix, chosen by enabled.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.Preference
import nz.co.alvorio.android.ui.settings.NotificationsPreferenceFragment

class NotificationSettingsIntentListener(
    val enabled: Boolean,
    val fragment: NotificationsPreferenceFragment,
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = fragment
        // Both branches take the same steps and differ only in the event name: true logs a manual
        // notification turn-on, false a background restriction removal.
        if (enabled) {
            fragment.presenter?.run {
                timeoutDetector?.run {
                    // This is set before the settings screen opens, so the detector ignores its
                    // next timeout.
                    ignoreNextTimeout = true
                }

                val view = fragment
                // The intent starts only while the fragment has an activity; the event is tracked
                // either way, and without a presenter nothing happens.
                if (view.activity != null) {
                    view.startActivity(
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", view.requireActivity().packageName, null)
                        }
                    )
                }
                settingsAnalytics.track("Notifications Turned On Manually")
            }
        } else {
            fragment.presenter?.run {
                timeoutDetector?.run {
                    ignoreNextTimeout = true
                }

                val view = fragment
                if (view.activity != null) {
                    view.startActivity(
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", view.requireActivity().packageName, null)
                        }
                    )
                }
                settingsAnalytics.track("Remove Background Restrictions")
            }
        }
        return false
    }
}
