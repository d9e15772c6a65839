/*
 * Runs a metrics load as a guarded section, and maps values to Promotion by calling source as a
 * function, so a result that is not a Promotion fails the cast.
 */
package app.callbacks

import functional.Function
import nz.co.alvorio.android.model.Promotion
import store.MetricsStore
import sync.Guard

class PromotionMapper(
    val source: Any,
) : Guard.Section, Function<Any?, Promotion?> {
    override fun execute(): Any? = (source as MetricsStore).loadMetrics()

    override fun apply(p: Any?): Promotion? {
        return (source as (Any?) -> Any?).invoke(p) as Promotion?
    }
}
