package app.rx.actions

import functional.Action2

/**
 * Adapts a Kotlin function without arguments to [Action2].
 */
class ActionCallAdapter(
    val function: () -> Any?,
) : Action2 {
    /**
     * Any return value of the function is discarded.
     */
    override fun call() {
        function()
    }
}
