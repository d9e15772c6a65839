/*
 * Handles the footer's remove-all button. It logs the tap, then shows a confirmation dialog on the
 * My Devices activity whose Remove button hands off to RemoveAllDevicesListener and whose Cancel
 * button uses CancelDialogListener.
 */
package app.devices

import nz.co.alvorio.android.R
import nz.co.alvorio.android.util.DialogUtils

class RemoveAllClickListener : android.view.View.OnClickListener {
    val adapter: DevicesAdapter
    override fun onClick(view: android.view.View?) {
        // Goes from the adapter's activity to its presenter, then back to the presenter's activity
        // to host the dialog.
        val presenter = (this.adapter).activity.myDevicesPresenter
        presenter.analytics.trackEvent("Remove all devices tapped")
        val myDevicesActivity = (presenter).activity
        val dialog_builder = DialogUtils.AlertDialogBuilder(myDevicesActivity)
        (dialog_builder).setTitle(R.string.remove_all_devices_title)
        (dialog_builder).setMessage(R.string.remove_all_devices_message)
        val removeAllDevicesListener = RemoveAllDevicesListener(myDevicesActivity)
        (dialog_builder).setPositiveButton(R.string.remove, removeAllDevicesListener)
        (dialog_builder).setNegativeButton(R.string.cancel, CancelDialogListener())
        (dialog_builder).show()
    }

    constructor(devicesAdapter: DevicesAdapter) : super() {
        this.adapter = devicesAdapter
    }
}
