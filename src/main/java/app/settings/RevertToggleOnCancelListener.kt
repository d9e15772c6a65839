/*
 * Re-checks the use pin preference when the dialog is cancelled; if the preference is null,
 * nothing changes.
 */
package app.settings

import android.content.DialogInterface
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

class RevertToggleOnCancelListener(
    val fragment: MainPreferenceFragment,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        with(fragment) {
            usePinPreference?.isChecked = true
        }
    }
}
