package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.LoginService
import nz.co.alvorio.android.services.dto.Device
import app.rx2.SchedulerProvider

class MyDevicesRepository(
    private val loginService: LoginService,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Device tokens are extracted, then filtered, then sorted; filtering before sorting keeps the
     * sort input small.
     */
    fun getDevices(): x6.c_2<List<Device>> {
        return loginService.allTokensIssued()
            .l(schedulerProvider.io())
            .e((extractDevicesConsumer))
            .e(filterDeviceConsumer)
            .e(sortDevicesConsumer)
            .f(schedulerProvider.mainThread())
    }
}
