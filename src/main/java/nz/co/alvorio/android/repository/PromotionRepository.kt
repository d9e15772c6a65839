/*
 * Caches the current-promotion request. getPromotion builds a CachedObservable once, so the
 * request runs at most once per cached instance and its result replays to every subscriber. The
 * same instance is returned until an error or clear() sets it to null.
 */
package nz.co.alvorio.android.repository

import app.jalnetia.graph.Clearable
import nz.co.alvorio.android.model.Promotion
import nz.co.alvorio.android.services.CustomerService
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

class PromotionRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) : Clearable {

    /**
     * Null until first use, and null again after a failed fetch or clear().
     */
    internal var promotionCache: rx.Observable<Promotion>? = null

    fun getPromotion(): rx.Observable<Promotion> {
        if (promotionCache == null) {
            // Cache the observable from customerService
            promotionCache = CachedObservable.from(
                customerService
                    .getCurrentPromotion()
                    .subscribeOn(schedulerProvider.io())
                    .map { it.data.promotion }
            )
                .observeOn(schedulerProvider.mainThread())

            // Setup the cache reset action
            promotionCache = promotionCache!!.doOnError { promotionCache = null }
        }
        return promotionCache!!
    }

    override fun clear() {
        promotionCache = null
    }
}
