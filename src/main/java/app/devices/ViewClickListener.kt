/*
 * Shares one click listener between the device list's remove button and the top-up amount field,
 * choosing the behaviour by the action number and casting target and extra to the types that
 * action needs. The remove path logs the tap and builds a confirmation dialog that names the
 * device type, then hands confirmation to RemoveDeviceListener. The other path moves focus to the
 * amount input and asks for the soft keyboard.
 */
package app.devices

import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.ui.binding.LanriLixBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.services.dto.Device
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment
import nz.co.alvorio.android.util.DialogUtils

/**
 * Action 0 is the remove-device button, with a DevicesAdapter target and a Device extra; any other
 * action focuses the amount input, with a LanriLixBinding target and a LanriLixFragment
 * extra.
 */
class ViewClickListener : android.view.View.OnClickListener {
    val action: Int
    val target: Any
    val extra: Any
    /**
     * Nothing is checked here; a mismatch between the action and the argument types shows up only
     * as a ClassCastException on click.
     */
    constructor(action: Int, target: Any, extra: Any) {
        this.action = action
        this.target = target
        this.extra = extra
    }

    override fun onClick(view: android.view.View?) {
        when (this.action) {
            0 -> {
                val devicesAdapter = (this.target as DevicesAdapter)
                val device = (this.extra as Device)
                val presenter = (devicesAdapter).activity.myDevicesPresenter
                presenter.analytics.trackEvent("Remove device tapped")
                val myDevicesActivity = (presenter).activity
                val dialogBuilder = DialogUtils.AlertDialogBuilder(myDevicesActivity)
                // The title and the message both put the device type into their string resources.
                val title = myDevicesActivity.getString(R.string.remove_device_title, (device).deviceType)
                (dialogBuilder).setTitle(title)
                val message = myDevicesActivity.getString(R.string.remove_device_message, (device).deviceType)
                (dialogBuilder).setMessage(message)
                // Built here with the tapped device, so the positive button deletes exactly that
                // device.
                val removeDeviceListener = RemoveDeviceListener(myDevicesActivity, device)
                (dialogBuilder).setPositiveButton(R.string.remove, removeDeviceListener)
                (dialogBuilder).setNegativeButton(R.string.cancel, CancelDialogListener())
                (dialogBuilder).show()
                return
            }
            else -> {
                val lanriLixBinding = (this.target as LanriLixBinding)
                val lanriLixFragment: Fragment = (this.extra as LanriLixFragment)
                val amountInput = (lanriLixBinding).amountInput
                // Focus is cleared first, so requestFocus acts as a fresh focus change even if the
                // input already had focus.
                amountInput.clearFocus()
                amountInput.requestFocus()
                val context = (lanriLixFragment).context
                // Context is null when the fragment is not attached; focus still moves, but no
                // keyboard is requested.
                if (context != null) {
                    // Looked up by the input method service name and cast to InputMethodManager.
                    val systemService = context.getSystemService("input_method")
                    (systemService as InputMethodManager).showSoftInput(amountInput, 1)
                }
                return
            }
        }
    }
}
