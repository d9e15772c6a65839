/*
 * Loads switching media from the repository on the io scheduler and delivers the list to the
 * listener on the main thread; any error reaches the listener only as a bare onFailure, with the
 * cause dropped.
 */
package nz.co.alvorio.android.interactor

import rx.Subscription
import app.rx2.SchedulerProvider
import nz.co.alvorio.android.model.SwitchingMedia
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.SwitchingMediaRepository

@TestableAnnotation
class GetSwitchingMediaInteractor(private val switchingRepository: SwitchingMediaRepository,
                                  private val schedulerProvider: SchedulerProvider) {
    interface Listener {
        fun onSwitchingMedia(switchingMedia: List<SwitchingMedia>)

        fun onFailure()
    }

    /**
     * Null until execute first runs; each call overwrites it with the newest handle.
     */
    private var subscription: Subscription? = null

    fun execute(listener: Listener) {
        subscription = switchingRepository.getSwitchingMedia()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(listener::onSwitchingMedia, { listener.onFailure() })
    }

}
