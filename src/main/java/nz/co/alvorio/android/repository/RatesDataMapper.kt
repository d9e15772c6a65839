/*
 * Wraps a function as an rx Func1 whose result is cast to a nullable RatesData.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.RatesData

class RatesDataMapper(
    private val mapper: (Any?) -> Any?
) : rx.functions.Func1<Any?, Any?> {
    override fun call(any: Any?): RatesData? {
        return mapper.invoke(any) as RatesData?
    }
}
