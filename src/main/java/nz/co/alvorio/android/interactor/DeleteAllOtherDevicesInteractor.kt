/*
 * Revokes access for all other devices, subscribing on the io scheduler and observing on ui. On
 * success, whatever the stream emits is ignored and the presenter is told the devices were
 * deleted. Errors go to DeleteAllOtherDevicesErrorHandler.
 */
package nz.co.alvorio.android.interactor

import devices.DeleteAllOtherDevicesErrorHandler
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.repository.MyDevicesRepository
import rx.Subscription

@TestableAnnotation
class DeleteAllOtherDevicesInteractor(val myDevicesRepository: MyDevicesRepository) {

    interface DeleteAllOtherDevicesCallback {

        fun onAllOtherDevicesDeleted()
    }

    /**
     * Starts as an empty subscription, so it is never null. Each execute overwrites it without
     * unsubscribing the previous one.
     */
    var subscription: Subscription = rx.subscriptions.BooleanSubscription()


    fun execute(myDevicesCallback: MyDevicesPresenter) {
        val repository = myDevicesRepository
        val observable = repository.loginService.revokeAllOtherAccess()
        val schedulerProvider = repository.schedulerProvider

        subscription = observable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(
                PaymentDatesAdapter { _: Any? -> myDevicesCallback.onAllOtherDevicesDeleted() },
                DeleteAllOtherDevicesErrorHandler(myDevicesCallback))
    }

}
