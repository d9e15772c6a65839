/*
 * Posted after the home data load. It skips a finishing activity, refreshes the options menu, and
 * restarts the drawer presenter's subscription only when the previous one has ended.
 */
package homescreen

import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment

/**
 * Runs once the home data is loaded: the options menu and drawers are rebuilt for the account.
 */
class OnDrawerReadyRunnable(val activity: HomeActivity) : Runnable {
    override fun run() {
        // The check keeps menu and fragment work off an activity that is already closing.
        if (!activity.isFinishing) {
            activity.invalidateOptionsMenu()
            // The drawer shows the session's customer, which this load has filled. A drawer load still
            // under way reads it when it answers; one that answered first loads again, as on resume.
            (activity.supportFragmentManager.findFragmentById(R.id.navigation_drawer_fragment) as NavigationDrawerFragment?)
                ?.presenter?.takeIf { it.subscriptions.subscription.isUnsubscribed }
                ?.let { it.subscriptions.subscribe(it) }
        }
    }
}
