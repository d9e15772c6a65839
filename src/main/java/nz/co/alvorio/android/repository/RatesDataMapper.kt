package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.RatesData

/**
 * Casts the mapper result to RatesData, or null; other types throw ClassCastException.
 */
class RatesDataMapper(
    private val mapper: (Any?) -> Any?
) : B6.c_2<Any?, Any?> {
    override fun call_2(any: Any?): RatesData? {
        return mapper.invoke(any) as RatesData?
    }
}
