/*
 * Hands the Triple to the callback. When the flag is true, the list (empty if null) goes to
 * onUsagesLoaded. Otherwise the property's name goes to onMessage.
 */
package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.HalfHourUsage

import nz.co.alvorio.android.model.Property

internal class GetHalfHourReadForCurrentPropertyInteractorExecute4(
        private val listener: GetHalfHourReadForCurrentPropertyInteractor.Callback2) : Function1<Triple<Property, Boolean,
        List<*>?>, Unit> by {
            val (property, hasData, data) = it
            if (hasData) {
                val use = data ?: emptyList<Any>()
                // The cast does not check elements, so a list of another type fails only when an
                // element is used as a HalfHourUsage.
                @Suppress("UNCHECKED_CAST")
                val use2 = listener.onUsagesLoaded(property, use as List<HalfHourUsage>)
                use2
            } else {
                val use3 = property.name
                val use4 = listener.onMessage(use3)
                use4
            }
        }
