/*
 * Handles two kinds of dashboard click, chosen by an integer type fixed at construction. Type 0
 * treats the target as an account selector view and opens the account chooser. Any other type
 * treats the target as the no-info dashboard fragment and starts the meter-reading-done screen. A
 * target that does not match its type throws ClassCastException on click.
 */
package app.ui.dashboardclicks

import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.presenter.NoInfoDashboardPresenter
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView

class ButtonClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                (target as AccountSelectorOverviewView)
                target.presenter.openAccountChooser(target.gaEventLabel)
                return
            }

            else -> {
                val presenter: NoInfoDashboardPresenter = (target as NoInfoDashboardFragment).dashboardPresenter
                val consumerId = presenter.session.propertyConsumerId
                val fragment: Fragment = presenter.fragment
                // Only a positive consumer id is attached as "extra_consumer_id". Zero or a
                // negative id starts the activity with no extra.
                fragment.startActivity(
                    if (consumerId > 0) MeterReadingDoneActivity.createIntent(fragment.activity).putExtra("extra_consumer_id", consumerId)
                    else MeterReadingDoneActivity.createIntent(fragment.activity)
                )
            }
        }
    }
}
