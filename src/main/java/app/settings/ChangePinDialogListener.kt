/*
 * A dialog button handler that starts the change pin activity through the fragment's fingerprint
 * launcher.
 */
package app.settings

import android.content.DialogInterface
import android.content.Intent
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment

/**
 * Opens the change pin flow on its confirm pin page.
 */
class ChangePinDialogListener(
    val fragment: MainPreferenceFragment,
) : DialogInterface.OnClickListener {
    /**
     * Does the same thing whichever button which names.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(fragment) {
            val intent = Intent(
                activity,
                ChangePinActivity::class.java
            ).putExtra(
                "extra_pin_page",
                ChangePinFragment.PinPage.ConfirmPin
            )
            // The page extra selects the confirm pin page; if no launcher is set, nothing starts
            // and no error is raised.
            fingerprintLauncher?.launch(intent, null)
        }
    }
}
