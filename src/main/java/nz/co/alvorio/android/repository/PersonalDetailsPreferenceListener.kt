/*
 * Acts in two roles. As an rx Action1 it calls listener as a function. As a preference click
 * handler it treats listener as an AccountPreferencesFragment and opens the personal details web
 * page for the selected account. Each role casts listener, so a listener of the other kind throws
 * ClassCastException.
 */
package nz.co.alvorio.android.repository

import androidx.preference.Preference
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.settings.AccountPreferencesFragment
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

class PersonalDetailsPreferenceListener(
    private val listener: Any,
    private val listenerType: Int
) : rx.functions.Action1<Any?>, Preference.OnPreferenceClickListener {

    override fun call(any: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (listenerType) {
            0 -> {
                listener as (Any?) -> Any?
                listener(any)
            }
            else -> {
                listener as (Any?) -> Any?
                listener(any)
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        listener as AccountPreferencesFragment
        val p = listener.presenter
        if (p != null) {
            p.accountDetailsAnalytics.track("Tapped on Personal Details")
            // The consumer id comes from the first active property. With no selected account, no
            // properties or a null id, nothing is opened, but the tap is still tracked.
            val consumerId = p.selectedAccount?.activeProperties?.firstOrNull()?.consumerId
            if (consumerId != null) p.view.run {
                startActivity(
                    WebAuthActivity.IntentFactory.newIntent(
                        context = requireContext(),
                        redirectUrl = getString(R.string.personal_details_preferences_url, consumerId),
                        gaLabel = getString(R.string.personal_details_preferences_analytics)
                    )
                )
            }
        }
        // Returning false reports the click as not handled.
        return false
    }
}
