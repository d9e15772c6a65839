/*
 * Casts the wrapped function's result according to mapperType. A value of 0 casts to a nullable
 * List and any other value casts to a nullable Property, so a mismatched result throws
 * ClassCastException.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.Property

class SwitchingMapper(
    private val mapperType: Int,
    private val mapper: (Any?) -> Any?
) : rx.functions.Func1<Any?, Any?> {
    override fun call(any: Any?): Any? {
        return when (mapperType) {
            SWITCHING_LIST_MAPPER -> mapper.invoke(any) as List<*>?
            else -> mapper.invoke(any) as Property?
        }
    }
}

private const val SWITCHING_LIST_MAPPER = 0
