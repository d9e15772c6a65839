/*
 * Wraps a property's half-hour data between startTime and endTime in a Triple of property,
 * has-data flag and list. Only a property whose isFeedInAndUserHasSmartMeter is true is loaded
 * from the repository. Each loaded list is first stored by UseRetrofit1 and then packed as
 * (property, true, usages). Any other property gives (property, false, null) without a load.
 */
package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.Property
import rx.Observable
import rx.Single
import java.util.Date

internal class GetHalfHourReadForCurrentPropertyInteractorExecute3(
        private val interactor: GetHalfHourReadForCurrentPropertyInteractor,
        private val startTime: Date,
        private val endTime: Date) : Function1<Property, Single<Triple<Property, Boolean,
        List<*>?>>> by {
            if (it.isFeedInAndUserHasSmartMeter()) {
                val useRetrofit1 = GetHalfHourReadForCurrentPropertyInteractorUseRetrofit1(interactor)
                val use = interactor.halfHourReadRepository
                        .loadHalfHourUsages(it.consumerId, startTime, endTime)
                        .doOnNext { usages -> useRetrofit1(usages) }
                        .map { usages -> GetHalfHourReadForCurrentPropertyInteractorUseRetrofit2(it, usages) }
                        .toSingle()
                use
            } else {
                val use2 = Triple<Property, Boolean, List<*>?>(it, false, null)
                val use = Observable.just(use2).toSingle()
                use
            }
        }
