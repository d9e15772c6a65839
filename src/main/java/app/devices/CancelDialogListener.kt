/*
 * Dialog button listener that only dismisses the dialog, whichever button fires it.
 */
package app.devices

import android.content.DialogInterface

/**
 * The cancel button of the device removal dialogs: closes the dialog and removes nothing.
 */
class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
