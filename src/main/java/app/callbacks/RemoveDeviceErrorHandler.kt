/*
 * Handles a failed device removal: the error goes to crash reporting, then a colored snackbar with
 * a message formatted with the device type is shown.
 */
package app.callbacks

import functional.Consumer
import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.services.dto.Device
import nz.co.alvorio.android.util.SnackbarUtils

class RemoveDeviceErrorHandler(
        val target: Any,
        val device: Any,
) : Consumer<Any?> {
    override fun call(p: Any?) {
        val error = p as Throwable
        val target = target as MyDevicesPresenter
        val device = device as Device
        target.crashReporting.report(error)
        val v = target.activity
        val message = v.getString(2131887240, device.deviceType)
        // With no binding there is no snackbar, but the error has still been reported.
        v.binding?.let { binding ->
            SnackbarUtils.makeColoredSnackbar(binding.recyclerView, v, message).show()
        }
    }
}
