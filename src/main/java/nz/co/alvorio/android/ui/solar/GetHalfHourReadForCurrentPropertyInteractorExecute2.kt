/*
 * Turns a nullable property into a Single that emits it, or fails with a RuntimeException when it
 * is null, so later steps get a non-null Property.
 */
package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.Property
import rx.Single

internal object GetHalfHourReadForCurrentPropertyInteractorExecute2 : Function1<Property?,
        Single<Property>> by {
            it?.let { Single.just(it) }
                    ?: Single.error(RuntimeException("Selected property unavailable."))
        }
