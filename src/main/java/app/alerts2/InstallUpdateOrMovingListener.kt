/*
 * One listener class serves two screens, chosen by requestCode. target is typed Any and cast
 * inside each branch. It must be an InstallUpdateAlertFragment when requestCode is INSTALL_UPDATE
 * (0), and a MovingChoiceActivity for any other value. A mismatch throws ClassCastException only
 * when the tap happens.
 */
package app.alerts2

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment
import nz.co.alvorio.android.ui.moving.MovingActivity
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity

/**
 * With [INSTALL_UPDATE], the install update dialog is dismissed without updating.
 * Otherwise the moving flow is opened from the moving choice screen.
 */
class InstallUpdateOrMovingListener(val target: Any, val requestCode: Int) :
    View.OnClickListener {

    companion object {

        val INSTALL_UPDATE = 0
    }

    override fun onClick(v: View) {
        when (requestCode) {
            INSTALL_UPDATE -> {
                val fragment = target as InstallUpdateAlertFragment
                fragment.presenter.alertsAnalytics.track("Tapped to not update app now")
                fragment.presenter.view.dismissAlert()
            }
            else -> {
                // The moving screen receives this mode under the "EXTRA_MODE" key.
                val mode = MovingActivity.Mode.MOVING_PROPERTY
                val activity = target as MovingChoiceActivity

                val intent = Intent(activity, MovingActivity::class.java)
                intent.putExtra("EXTRA_MODE", mode)
                // The intent goes through the activity's movingLauncher rather than startActivity,
                // with no launch options.
                activity.movingLauncher.launch(intent, null)

            }
        }

    }
}
