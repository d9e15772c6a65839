package nz.co.alvorio.android.ui.contactus

import android.content.DialogInterface
import nz.co.alvorio.android.util.DialogUtils

/**
 * Forwards a tap in a dialog to a callback supplied at construction.
 * The dialog itself is not passed on.
 */
class DialogClickListener(
    /** Callback notified on tap. */
    private val listener: DialogUtils.AlertDialogCallback,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The callback always gets null instead of the dialog. `which` is ignored, so every button
        // acts the same.
        listener.onConfirm(null)
    }
}
