/*
 * Maps the selected home tab's view id to the name analytics reports; the stored experience names
 * the default tab.
 */
package homescreen

import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.home.HomeActivity

/**
 * The home screen's navigation: its activity (which holds the selected tab) and the account
 * experience, which renames the first tab for smoothpay accounts.
 */
class NavigationState(@JvmField val activity: HomeActivity) {
    /**
     * Null until set; any value the match below does not name gives the default tab the name
     * Usage.
     */
    var experience: String? = null

    /** The tab's name as analytics reports it. */
    fun sectionName(sectionId: Int): String = when (sectionId) {
        R.id.insights -> "Insights"
        R.id.smart_tariff -> "Smart Tariff"
        R.id.daily_usage -> "Daily Usage"
        R.id.solar -> "Solar"
        else -> if (experience == "smoothpay") "Summary" else "Usage"
    }
}
