package nz.co.alvorio.android.ui.moving

import android.content.DialogInterface

/**
 * Confirming the move sends the form, once every field it needs is filled in; the presenter
 * sends the move-in or move-out details for the screen's mode.
 */
class MovingErrorDialogListener(val activity: MovingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (activity.validateForm()) {
            activity.presenter.submit()
        }
    }
}
