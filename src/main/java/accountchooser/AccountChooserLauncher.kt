/*
 * Logs an analytics event that names the screen the chooser was opened from, then starts the
 * account-switching activity from the selector view's context.
 */
package accountchooser

import accountselector.AccountSelectorActions
import android.content.Intent
import app.ui.binding.UtilityBinder
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity
import analytics.AnalyticsTracker

class AccountChooserLauncher(
        val selectorView: AccountSelectorOverviewView,
        val navigator: UtilityBinder,
        val accountActions: AccountSelectorActions,
        val analytics: AnalyticsTracker) {

    var tapTracked: Boolean = false

    fun openAccountChooser(gaLabel: String) {
        val parameters = arrayOf(AnalyticsParameter(AnalyticsParameterKey.SCREEN, gaLabel))
        // The label is used twice: in the event name, e.g. "Usage" gives "Tapped to open account
        // chooser on Usage Screen", and as the SCREEN parameter.
        analytics.logEvent("Tapped to open account chooser on $gaLabel Screen", parameters)
        val context = selectorView.context
        context.startActivity(Intent(selectorView.context, SwitchAccountActivity::class.java))
    }
}
