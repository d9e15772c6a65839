package nz.co.alvorio.android.interactor

import hd.Subscription
import app.rx2.SchedulerProvider
import nz.co.alvorio.android.model.SwitchingMedia
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.SwitchingRepository

@TestableAnnotation
class GetSwitchingMediaInteractor(private val switchingRepository: SwitchingRepository,
                                  private val schedulerProvider: SchedulerProvider) {
    interface Listener {
        fun onSwitchingMedia(switchingMedia: List<SwitchingMedia>)

        fun onFailure()
    }

    private var subscription: Subscription? = null

    fun execute(listener: Listener) {
        // Schedulers come from the injected provider, which lets tests supply their own.
        subscription = switchingRepository.switchingMedia()
                .l(schedulerProvider.io())
                .f(schedulerProvider.mainThread())
                .i(listener::onSwitchingMedia, { listener.onFailure() })
    }

}
