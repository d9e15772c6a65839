/*
 * JvmName lets Java call this as ActivityErrors.showError(activity, titleRes, messageRes).
 */
@file:JvmName("ActivityErrors")

package nz.co.alvorio.android.util

import android.app.Activity
import nz.co.alvorio.android.R

/**
 * Shows an error alert with the given title and message and an OK button; does nothing when the
 * activity is gone or finishing.
 */
fun Activity?.showError(titleRes: Int, messageRes: Int) {
    val activity = this ?: return
    // Skipped, so that no dialog is attached to an activity on its way out.
    if (activity.isFinishing) {
        return
    }
    DialogUtils.AlertDialogBuilder(activity)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setPositiveButton(R.string.ok, null)
        .show()
}
