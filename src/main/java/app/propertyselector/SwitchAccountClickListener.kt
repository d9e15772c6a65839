/*
 * On click, records an analytics event when the fragment has a presenter, then always launches the
 * account switch screen through the activity's consumer selection launcher.
 */
package app.propertyselector

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.propertyselector.PropertySelectorOverview
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity

class SwitchAccountClickListener(
        val fragment: PropertySelectorOverview,
        val activity: HomeActivity,
) : View.OnClickListener {


    override fun onClick(v: View?) {
        val fragment = fragment
        val activity = activity
        fragment.presenter?.run {
            analytics.track("Tapped to open property chooser")
        }
        // The selection type extra is fixed at 1, and no launch options are passed.
        activity.consumerSelectionLauncher.launch(
                Intent(activity, SwitchAccountActivity::class.java)
                        .apply { putExtra("EXTRA_SELECTION_TYPE", 1) },
                null
        )
    }
}
