/*
 * A preference click handler that builds a web auth URL from a consumer id and opens it in
 * WebAuthActivity.
 */
package app.settings

import androidx.preference.Preference
import nz.co.alvorio.android.ui.settings.AccountPreferencesFragment
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

/**
 * Opens the payment method preferences page for the first active property.
 */
class ConsumerWebAuthListener(
        val fragment: AccountPreferencesFragment,
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = fragment
        fragment.presenter?.run {
            // Nothing opens if the presenter, selected account, property list or consumer id is
            // null, or if the list is empty.
            selectedAccount?.activeProperties?.firstOrNull()?.consumerId?.let { consumerId ->
                val view = view
                val context = view.requireContext()
                val url = view.getString(2131886909, consumerId)
                val analyticsName = view.getString(2131886908)
                view.startActivity(WebAuthActivity.IntentFactory.newIntent(context, url, analyticsName))
            }
        }

        // False is returned even when the page was opened.
        return false
    }
}
