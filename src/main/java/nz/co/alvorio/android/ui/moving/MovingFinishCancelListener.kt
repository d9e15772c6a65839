/*
 * Finishes the given MovingActivity when its dialog button is pressed. It ignores which button was
 * pressed.
 */
package nz.co.alvorio.android.ui.moving

import android.content.DialogInterface

class MovingFinishCancelListener(
    val activity: MovingActivity
) : DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
