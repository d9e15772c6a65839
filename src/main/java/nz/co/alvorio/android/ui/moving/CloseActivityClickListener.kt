/*
 * Closes the moving screen on click and reports RESULT_OK to whatever started it.
 */
package nz.co.alvorio.android.ui.moving

import android.app.Activity
import android.view.View

class CloseActivityClickListener(val activity: MovingActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
