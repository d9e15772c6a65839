package app.rx.actions

import functional.Consumer

/**
 * Adapts a Kotlin function with one argument to [Consumer].
 */
class ActionArgAdapter(
    val function: (Any?) -> Any?,
) : Consumer<Any?> {
    /**
     * Any return value of the function is discarded.
     */
    override fun call(p: Any?) {
        function(p)
    }
}
