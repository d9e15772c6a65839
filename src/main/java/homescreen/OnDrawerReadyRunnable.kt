package homescreen

import nz.co.alvorio.android.ui.home.HomeActivity

/**
 * Runs once the home data is loaded: the options menu and drawers are rebuilt for the account.
 */
class OnDrawerReadyRunnable(val activity: HomeActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            activity.invalidateOptionsMenu()
        }
    }
}
