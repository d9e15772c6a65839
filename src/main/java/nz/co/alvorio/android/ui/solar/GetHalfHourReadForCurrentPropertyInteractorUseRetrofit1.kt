/*
 * Stores a loaded list on the property selected in the interactor state when the list arrives, not
 * on the property passed down the chain. Nothing is stored when no property is selected.
 */
package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.HalfHourUsage

internal class GetHalfHourReadForCurrentPropertyInteractorUseRetrofit1(
        private val interactor: GetHalfHourReadForCurrentPropertyInteractor) : Function1<List<*>,
        Unit> by {
            val property = interactor.state.selectedProperty
            @Suppress("UNCHECKED_CAST")
            val use = property?.setHalfHourUsagesSolar(it as List<HalfHourUsage>)
            use
        }
