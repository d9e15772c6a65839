/*
 * Revokes one device's access by its id, subscribing on io and observing on ui. On success the
 * presenter gets back the same Device object it passed in. Errors go to a RemoveDeviceErrorHandler
 * that holds that device.
 */
package nz.co.alvorio.android.interactor

import app.callbacks.RemoveDeviceErrorHandler
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.repository.MyDevicesRepository
import nz.co.alvorio.android.services.dto.Device
import rx.Subscription

@TestableAnnotation
class DeleteParticularDeviceInteractor(val myDevicesRepository: MyDevicesRepository) {

    interface DeleteParticularDeviceCallback {

        fun onDeviceDeleted(device: Device?)
    }

    var subscription: Subscription = rx.subscriptions.BooleanSubscription()


    fun execute(myDevicesCallback: MyDevicesPresenter, device: Device) {
        val id = device.id
        val repository = myDevicesRepository
        val observable = repository.loginService.revokeParticularAccess(id)
        val schedulerProvider = repository.schedulerProvider

        // The emitted value is ignored, and the captured argument is what gets reported. The
        // callback therefore never depends on the server's response body.
        subscription = observable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(
                DeviceListAdapter { _: Any? -> myDevicesCallback.onDeviceDeleted(device) },
                RemoveDeviceErrorHandler(myDevicesCallback, device)::call)
    }

}
