/*
 * Adapts a Kotlin function to an rx Action1 by calling it and discarding its result.
 */
package nz.co.alvorio.android.repository

class CallbackAction(
    private val function: (Any?) -> Any?
) : rx.functions.Action1<Any?> {
    override fun call(any: Any?) {
        function(any)
    }
}
