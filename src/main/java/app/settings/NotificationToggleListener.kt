/*
 * Opens the app's settings through the fragment and tracks an event whose name depends on enabled;
 * unlike the intent-based listener, this one does not null-check the presenter.
 */
package app.settings

import androidx.preference.Preference
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

class NotificationToggleListener(
    val enabled: Boolean,
    val fragment: MainPreferenceFragment,
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        with(fragment) {
            if (enabled) {
                presenter.run {
                    fragment.openAppSettings()
                    analytics.track("Notifications Turned On Manually")
                }
            } else {
                presenter.run {
                    fragment.openAppSettings()
                    analytics.track("Remove Background Restrictions")
                }
            }
            // Returning false reports the click as not consumed by this listener.
            return false
        }
    }
}
