/*
 * Loads the issued tokens from LoginService on the io scheduler and turns them into a device list
 * delivered on the main thread.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.LoginService
import nz.co.alvorio.android.services.dto.Device
import app.rx2.SchedulerProvider

class MyDevicesRepository(
    internal val loginService: LoginService,
    internal val schedulerProvider: SchedulerProvider
) {
    private val extractDevicesConsumer = DevicesListMapper
    private val filterDeviceConsumer = ReversedDevicesMapper
    private val sortDevicesConsumer = SortedDevicesMapper()

    /**
     * The mapping order is fixed: DevicesListMapper, then ReversedDevicesMapper, then
     * SortedDevicesMapper, each taking the previous one's output.
     */
    fun getDevices(): rx.Observable<List<Device>> {
        return loginService.allTokensIssued()
            .subscribeOn(schedulerProvider.io())
            .map((extractDevicesConsumer))
            .map(filterDeviceConsumer)
            .map(sortDevicesConsumer)
            .observeOn(schedulerProvider.mainThread())
    }
}
