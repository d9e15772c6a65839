/*
 * Bridges DialogUtils' alert callback to EnterPinActivity: only confirmation acts, by calling the
 * presenter's handleAccessRevoked.
 */
package app.login

import android.content.DialogInterface
import nz.co.alvorio.android.ui.login.EnterPinActivity
import nz.co.alvorio.android.util.DialogUtils

/**
 * The no-PIN prompt of EnterPinActivity: confirming turns PIN use off and revokes access, so the
 * customer logs in again with a password (as after too many wrong PINs); dismissing keeps the PIN screen.
 */
class PinDialogListener(private val activity: EnterPinActivity) : DialogUtils.AlertDialogCallback {
    override fun onConfirm(dialog: DialogInterface?) {
        activity.presenter.handleAccessRevoked()
    }

    /**
     * Left empty, so dismissing changes nothing on the activity.
     */
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
