/*
 * Runs when the user confirms removing one device. It logs the confirmation and passes the
 * presenter and the device given at construction to deleteDeviceInteractor.
 */
package app.devices

import android.content.DialogInterface
import nz.co.alvorio.android.services.dto.Device
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity

class RemoveDeviceListener : DialogInterface.OnClickListener {
    val activity: MyDevicesActivity
    /**
     * Set when the dialog is built from the tapped row, so confirmation acts on that row's device.
     */
    val device: Device
    override fun onClick(di: android.content.DialogInterface?, i: Int) {
        val presenter = (this.activity).myDevicesPresenter
        presenter.analytics.trackEvent("Remove device confirmed")
        val device = this.device
        presenter.deleteDeviceInteractor.execute(presenter, device)
    }

    constructor(myDevicesActivity: MyDevicesActivity, device: Device) : super() {
        this.activity = myDevicesActivity
        this.device = device
    }
}
