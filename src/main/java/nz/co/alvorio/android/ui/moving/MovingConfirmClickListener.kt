/*
 * Asks the user to confirm moving in a yes/no dialog whose message includes the brand name. Yes is
 * handled by MovingErrorDialogListener, and No, having no listener, only dismisses the dialog.
 */
package nz.co.alvorio.android.ui.moving

import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.util.DialogUtils

class MovingConfirmClickListener(
    val activity: MovingActivity
) : View.OnClickListener {
    public override fun onClick(view: View) {
        val context = activity
        DialogUtils.AlertDialogBuilder(context)
            .setTitle(R.string.label_are_you_sure)
            .setMessage(context.getString(R.string.label_are_you_sure_moving, context.getString(R.string.brand_name)))
            .setPositiveButton(R.string.label_yes, MovingErrorDialogListener(context))
            .setNegativeButton(R.string.label_no, null)
            .create().show()
    }
}
