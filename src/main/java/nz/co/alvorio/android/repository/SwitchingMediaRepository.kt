/*
 * Shares one switching-media request across callers. The first getSwitchingMedia call builds a
 * stream that fetches on the io scheduler, maps through HelpMerger, replays to every subscriber
 * and delivers on the main thread. Later calls return that same stream until clear() drops it.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.interactor.HelpMerger
import nz.co.alvorio.android.model.SwitchingMedia
import nz.co.alvorio.android.services.CustomerService
import repositories.Repository
import rx.Observable
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

class SwitchingMediaRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider,
) : Repository {
    internal var cachedMedia: Observable<List<SwitchingMedia>>? = null

    fun getSwitchingMedia(): Observable<List<SwitchingMedia>> {
        if (cachedMedia == null) {
            @Suppress("UNCHECKED_CAST")
            cachedMedia = (CachedObservable.from(
                customerService.getSwitchingMedia()
                    .subscribeOn(schedulerProvider.io())
                    .map(HelpMerger(SWITCHING_MEDIA_LIST_REQUEST_MAPPER))
            ) as Observable<List<SwitchingMedia>>)
                .observeOn(schedulerProvider.mainThread())
                .doOnError(Action1Adapter(SwitchingMediaCacheClearer(this)))
        }
        return cachedMedia!!
    }

    override fun clear() {
        cachedMedia = null
    }
}
