/*
 * Builds a Single that loads the welcome asset on the io scheduler, maps it to a Welcome and
 * delivers it on the main scheduler.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.Welcome
import nz.co.alvorio.android.util.AssetJsonLoader
import rx.Single
import app.rx2.SchedulerProvider

class WelcomeRepository(private val schedulerProvider: SchedulerProvider, val loadFromAssetsHelper: AssetJsonLoader) {

    fun getWelcome(): Single<Welcome> {
        val welcomeSingle = Single.create(WelcomeAssetSubscriber(this))
        return welcomeSingle.subscribeOn(schedulerProvider.ioScheduler())
            .map(WelcomeMapper { WELCOME_MESSAGE_REQUEST_MAPPER(it) as Welcome })
            .observeOn(schedulerProvider.mainScheduler())
    }
}
