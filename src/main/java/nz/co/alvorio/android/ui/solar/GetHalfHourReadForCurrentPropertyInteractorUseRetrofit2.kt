/*
 * Packs a property and its loaded list as (property, true, usages). Execute4 reads this shape as
 * data being present.
 */
package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.Property

internal object GetHalfHourReadForCurrentPropertyInteractorUseRetrofit2 : Function2<Property,
        List<*>, Triple<Property, Boolean,
        List<*>?>> by { property, usages ->
            Triple(property, true, usages)
        }
