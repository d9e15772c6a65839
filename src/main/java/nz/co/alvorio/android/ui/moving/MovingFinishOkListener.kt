/*
 * Finishes the given MovingActivity on a dialog button press. The dialog and button index are not
 * used.
 */
package nz.co.alvorio.android.ui.moving

import android.content.DialogInterface

class MovingFinishOkListener(
    val activity: MovingActivity
) : DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
