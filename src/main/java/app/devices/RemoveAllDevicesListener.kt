/*
 * Runs when the user confirms remove all in the dialog: it logs the confirmation, then runs the
 * presenter's refreshDevicesInteractor with the presenter as its argument.
 */
package app.devices

import android.content.DialogInterface
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity

class RemoveAllDevicesListener : DialogInterface.OnClickListener {
    val activity: MyDevicesActivity
    override fun onClick(di: android.content.DialogInterface?, i: Int) {
        val presenter = (this.activity).myDevicesPresenter
        presenter.analytics.trackEvent("Remove all devices confirmed")
        presenter.refreshDevicesInteractor.execute(presenter)
    }

    constructor(myDevicesActivity: MyDevicesActivity) : super() {
        this.activity = myDevicesActivity
    }
}
