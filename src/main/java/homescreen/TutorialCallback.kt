/*
 * Dismiss listener on the tutorial dialog; it starts the home data load unless the activity is
 * finishing.
 */
package homescreen

import nz.co.alvorio.android.ui.BaseDialogFragment
import nz.co.alvorio.android.ui.home.HomeActivity

/**
 * The introduction tutorial stands in for the first data load of a demo account, so closing it
 * loads the data.
 */
class TutorialCallback(val activity: HomeActivity) : BaseDialogFragment.DismissListener {
    override fun onDismiss() {
        if (!activity.isFinishing) {
            activity.loadData()
        }
    }
}
