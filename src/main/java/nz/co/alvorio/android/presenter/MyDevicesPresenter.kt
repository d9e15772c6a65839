package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.view.View
import app.logging.CrashReporter
import app.devices.ClickListenerAdapter
import nz.co.alvorio.android.interactor.DeleteAllOtherDevicesInteractor
import nz.co.alvorio.android.interactor.DeleteParticularDeviceInteractor
import nz.co.alvorio.android.interactor.GetMyDevicesInteractor
import nz.co.alvorio.android.services.dto.Device
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity

/**
 * Controls the presentation for [MyDevicesActivity]
 */
class MyDevicesPresenter(
    val activity: MyDevicesActivity,
    val loadDevicesInteractor: GetMyDevicesInteractor,
    val deleteDeviceInteractor: DeleteParticularDeviceInteractor,
    val refreshDevicesInteractor: DeleteAllOtherDevicesInteractor,
    val crashReporting: CrashReporter,
    val analytics: AnalyticsTracker
) : GetMyDevicesInteractor.MyDevicesListener,
    DeleteAllOtherDevicesInteractor.DeleteAllOtherDevicesCallback,
    DeleteParticularDeviceInteractor.DeleteParticularDeviceCallback {

    /**
     * Loads the device list; called each time the screen starts.
     */
    fun initWithActivity() {
        loadDevicesInteractor.execute(this)
    }

    /**
     * Stops the requests and empties the list, so the next start loads it afresh.
     */
    fun detach() {
        loadDevicesInteractor.subscription.unsubscribe()
        deleteDeviceInteractor.subscription.unsubscribe()
        refreshDevicesInteractor.subscription.unsubscribe()
        activity.devices.clear()
        activity.binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Callback for [GetMyDevicesInteractor]
     */
    override fun onDevicesLoaded(devices: List<Device>) {
        // Appends rather than replaces, so a second load duplicates entries unless the list was
        // cleared.
        activity.binding?.let {
            val recychlerView = it.recyclerView
            recychlerView.visibility = View.VISIBLE
            it.buttonRow.visibility = View.GONE
            activity.devices.addAll(devices)
            recychlerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Callback for [MyDevicesInteractor]
     */
    override fun onDevicesError(throwable: Throwable) {
        // Shows a retry button in place of the list.
        crashReporting.logException(throwable)
        activity.binding?.let {
            it.buttonRow.visibility = View.VISIBLE
            it.recyclerView.visibility = View.GONE
            it.actionButton.setOnClickListener(ClickListenerAdapter(activity, 0))
        }
    }

    /**
     * Callback for [DeleteAllOtherDevicesInteractor]
     */
    override fun onAllOtherDevicesDeleted() {

        // Only non-current devices are removed, mirroring the server-side delete of all other
        // devices.
        val devices = activity.devices
        //1. collect the devices to delete
        val deviceListToDelete = ArrayList<Device>()

        //2. looks for the one which is not current device, and add it to the delete list
        for (device in devices) {
            if (!device.currentDevice) {
                deviceListToDelete.add(device)
            }
        }

        //3. Complete with delete from list
        devices.removeAll(deviceListToDelete.toList())
        //4. Bind with views
        activity.binding?.let {
            dataBinding ->
            dataBinding.recyclerView.adapter?.let {
                dataBinding.recyclerView.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Callback for [DeleteParticularDeviceInteractor]
     */
    override fun onDeviceDeleted(device: Device?) {
        // Relies on Device equality to find the entry to remove.
        activity.devices.remove(device)
        activity.binding?.let {
            dataBinding ->
            dataBinding.recyclerView.adapter?.let {
                dataBinding.recyclerView.adapter!!.notifyDataSetChanged()
            }
        }
    }
}
