/*
 * Dispatches a tap by requestCode. ENTER_READING (0) treats target as the enter-meter-read modal:
 * it tracks the tap, hides the modal and opens the meter reading screen. Any other code treats
 * target as a MovingActivity. target is typed KeyEvent.Callback, which both Android views and
 * activities implement, so the one constructor fits both uses. The cast must still match
 * requestCode or it throws ClassCastException.
 */
package app.alerts2

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import compat.ColorCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.presenter.MovingPresenter
import nz.co.alvorio.android.ui.alerts.EnterMeterReadModalAlertView
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity
import nz.co.alvorio.android.ui.moving.MovingActivity
import app.utils.findActivity

/** Any [requestCode] other than [ENTER_READING] starts the move-out date selection. */
class ModalClickListener(val target: KeyEvent.Callback, val requestCode: Int) :
    View.OnClickListener {

    companion object {
        val ENTER_READING = 0
    }

    override fun onClick(v: View) {
        when (requestCode) {
            ENTER_READING -> {
                val alertView = target as EnterMeterReadModalAlertView
                alertView.dashboardAnalytics.track("Tapped on enter a meter read from warning sheet")
                alertView.hide()
                // The intent is built from the activity found from the view. CLEAR_TOP brings an
                // existing reading screen in the task to the front and clears the activities above
                // it, and NO_ANIMATION drops the transition.
                ColorCompat.startActivity(alertView.context, MeterReadingDoneActivity.createIntent(alertView.findActivity())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION), null)
            }
            else -> {
                val activity = target as MovingActivity
                // The string resource is passed as the label for the move-out date selection.
                activity.prepareChangeSelection(MovingPresenter.Move.OUT, activity.getString(R.string.move_out_date))
            }
        }

    }
}
