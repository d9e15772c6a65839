/*
 * Fetches the user's devices from the repository and forwards each emitted list, or the error, to
 * the presenter.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.repository.MyDevicesRepository
import nz.co.alvorio.android.services.dto.Device
import rx.Subscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetMyDevicesInteractor(val myDevicesRepository: MyDevicesRepository) {

    interface MyDevicesListener {
        fun onDevicesLoaded(devices: List<Device>)
        fun onDevicesError(error: Throwable)
    }

    /**
     * Starts as a placeholder so callers can unsubscribe before execute runs; each execute call
     * replaces it without unsubscribing the previous one.
     */
    var subscription: Subscription = rx.subscriptions.BooleanSubscription()

    fun execute(presenter: MyDevicesPresenter) {
        subscription = myDevicesRepository.getDevices()
            .subscribeBy(onNext = { presenter.onDevicesLoaded(it) }, onError = { presenter.onDevicesError(it) })
    }
}
