/*
 * Handles clicks for three different screens, choosing the behaviour by the integer kind given at
 * construction and casting the untyped target to the matching host. Kind 0 forwards to a
 * PropertyAdapter's account-switch callback. Kind 1 tracks and dismisses an install-update alert.
 * Any other kind launches the moving screen in adding-property mode. A target of the wrong type
 * for its kind throws on the cast.
 */
package app.alerts

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment
import nz.co.alvorio.android.ui.moving.MovingActivity
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity

class DispatchingClickListener(target: Any, private val kind: Int) : View.OnClickListener {
    private val target: Any = target
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The adapter's callback may be null, and the click is then ignored.
                val onAccountSwitchListener = (target as PropertyAdapter).callback as PropertyAdapter.AccountSwitchListener?
                if (onAccountSwitchListener != null) {
                    onAccountSwitchListener.onSwitchAccountClicked()
                }
            }
            1 -> {
                val presenter = (target as InstallUpdateAlertFragment).presenter
                presenter.alertsAnalytics.track("Tapped to close alert")
                presenter.view.dismissAlert()
            }
            else -> {
                val activity = target as MovingChoiceActivity
                val intent = Intent(activity, MovingActivity::class.java)
                intent.putExtra("EXTRA_MODE", MovingActivity.Mode.ADDING_PROPERTY)
                activity.movingLauncher.launch(intent, null)
            }
        }
    }
}
