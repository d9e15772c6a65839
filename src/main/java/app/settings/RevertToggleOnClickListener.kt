/*
 * Re-checks the use pin preference on any dialog button, whatever which is; a null preference is
 * left alone.
 */
package app.settings

import android.content.DialogInterface
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

class RevertToggleOnClickListener(
    val fragment: MainPreferenceFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(fragment) {
            usePinPreference?.isChecked = true
        }
    }
}
