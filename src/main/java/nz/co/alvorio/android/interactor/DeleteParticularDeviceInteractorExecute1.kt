/*
 * Reports a finished single-device deletion to the presenter. The device is captured at
 * construction because the Unit result does not identify it.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.services.dto.Device

internal class DeleteParticularDeviceInteractorExecute1(presenter: MyDevicesPresenter, private val device: Device) : kotlin.Function1<Unit, Unit> {

    private val listener: DeleteParticularDeviceInteractor.DeleteParticularDeviceCallback

    override fun invoke(deletionSuccessful: Unit) {
        listener.onDeviceDeleted(device)
    }

    init {
        this.listener = presenter
    }
}
