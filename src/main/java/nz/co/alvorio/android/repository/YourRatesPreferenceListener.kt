/*
 * Wraps one listener object for three uses. call and call_2 both invoke it as a function, and
 * call_2 also casts the result to a nullable List. onPreferenceClick treats it as an
 * AccountPreferencesFragment and opens YourRatesActivity.
 */
package nz.co.alvorio.android.repository

import android.content.Intent
import androidx.preference.Preference
import nz.co.alvorio.android.ui.rates.YourRatesActivity
import nz.co.alvorio.android.ui.settings.AccountPreferencesFragment

class YourRatesPreferenceListener(
    private val listener: Any
) : rx.functions.Action1<Any?>, Preference.OnPreferenceClickListener {

    fun call_2(any: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        listener as (Any?) -> Any?
        return listener(any) as List<*>?
    }

    override fun call(any: Any?) {
        @Suppress("UNCHECKED_CAST")
        listener as (Any?) -> Any?
        listener(any)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        listener as AccountPreferencesFragment
        val p = listener.presenter
        if (p != null) {
            p.accountDetailsAnalytics.track("Tapped on Your Rates")
            p.view.run {
                startActivity(
                    Intent(requireContext(), YourRatesActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
                )
            }
        }
        // Returning true marks the click as handled, even when there is no presenter and nothing
        // is opened.
        return true
    }
}
