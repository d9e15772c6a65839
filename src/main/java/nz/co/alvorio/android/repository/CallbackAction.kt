package nz.co.alvorio.android.repository

/**
 * Invokes the function and ignores its return value.
 */
class CallbackAction(
    private val function: (Any?) -> Any?
) : B6.b_2<Any?> {
    override fun call(any: Any?) {
        function(any)
    }
}
