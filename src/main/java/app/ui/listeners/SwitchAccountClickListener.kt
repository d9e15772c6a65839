/*
 * Click handler whose target is typed as Any and is cast only at click time. The cast must match
 * actionType, or the click throws ClassCastException.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity
import nz.co.alvorio.android.ui.widget.payment.ConfirmListener
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity

class SwitchAccountClickListener(val view: Any, val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 opens account switching, any other type confirms through the listener
        when (actionType) {
            0 -> {
                // Action 0 requires the target to be a SwitchingYouOverActivity.
                val activity = this.view as SwitchingYouOverActivity
                val switchAccountIntent = Intent(activity, SwitchAccountActivity::class.java)
                // Selection type 0 is passed on to SwitchAccountActivity under this extra key.
                switchAccountIntent.putExtra("EXTRA_SELECTION_TYPE", 0)
                activity.startActivity(switchAccountIntent)
            }
            else -> (this.view as ConfirmListener).onConfirm()
        }
    }
}
