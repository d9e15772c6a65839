/*
 * Fetches the switching media list on io and delivers it on ui to the presenter's
 * onSwitchingMedia. Errors go to PresenterErrorAction's call.
 */
package nz.co.alvorio.android.interactor

import java.util.concurrent.atomic.AtomicReference
import nz.co.alvorio.android.model.SwitchingMedia
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.SwitchingYouOverPresenter
import nz.co.alvorio.android.repository.SwitchingMediaRepository
import rx.Subscription
import app.rx2.SchedulerProvider

@TestableAnnotation
class SwitchingMediaInteractor(val switchingRepository: SwitchingMediaRepository,
                               val schedulerProvider: SchedulerProvider) {

    /**
     * Null until execute runs, and each call overwrites it.
     */
    var subscription: Subscription? = null

    init {
        AtomicReference<Any?>()
    }

    interface SwitchingMediaCallback {

        fun onSwitchingMedia(switchingMediaList: List<SwitchingMedia>)
    }

    fun execute(callback: SwitchingYouOverPresenter) {
        val observable = switchingRepository.getSwitchingMedia()
        // ActionAdapter turns the method reference into the Action1 that subscribe expects, and
        // its return value is dropped.
        subscription = observable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(
                ActionAdapter(callback::onSwitchingMedia),
                PresenterErrorAction(callback)::call)
    }

}
