/*
 * Adapts a Kotlin function to an rx Action1 and ignores the function's return value.
 */
package nz.co.alvorio.android.repository

class SubscriberAction(
    private val function: (Any?) -> Any?
) : rx.functions.Action1<Any?> {

    override fun call(any: Any?) {
        function(any)
    }
}
