/*
 * Caches the legal-links request from CustomerService. The first getLegalLinks call wraps it in a
 * CachedObservable, so the request runs once and its result replays to later subscribers. Later
 * calls return that same observable. The doOnError step and clear() both reset the cache, so the
 * next call fetches again.
 */
package nz.co.alvorio.android.repository

import app.jalnetia.graph.Clearable
import nz.co.alvorio.android.model.LegalLink
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.LegalDto
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

class LegalRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) : Clearable {

    /**
     * Null means nothing is cached yet, or the last fetch failed, or clear() ran.
     */
    internal var legalLinksCache: rx.Observable<List<LegalLink>>? = null

    fun getLegalLinks(): rx.Observable<List<LegalLink>> {
        if (legalLinksCache == null) {
            // Get a cached observable from the api

            @Suppress("UNCHECKED_CAST")
            legalLinksCache = CachedObservable.from(
                customerService
                    .getLegalLinks()
                    .subscribeOn(schedulerProvider.io())
                    .map(ListMapper { (it as LegalDto).data.links })
            )
                .observeOn(schedulerProvider.mainThread()) as rx.Observable<List<LegalLink>>

            // Setup the cache reset action

            legalLinksCache = legalLinksCache!!
                .doOnError(SubscriberAction { legalLinksCache = null })
        }
        return legalLinksCache!!
    }

    override fun clear() {
        legalLinksCache = null
    }
}
