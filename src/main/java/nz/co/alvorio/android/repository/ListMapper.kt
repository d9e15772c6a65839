package nz.co.alvorio.android.repository

/**
 * Casts the wrapped function's result to a list, or null.
 */
class ListMapper(
    private val function: (Any?) -> Any?
) : B6.c_2<Any?, Any?> {
    override fun call_2(any: Any?): Any? {
        return function(any) as List<*>?
    }
}
