/*
 * Wraps a function as an rx Func1 whose result is cast to a nullable List.
 */
package nz.co.alvorio.android.repository

class ListMapper(
    private val function: (Any?) -> Any?
) : rx.functions.Func1<Any?, Any?> {
    override fun call(any: Any?): Any? {
        return function(any) as List<*>?
    }
}
