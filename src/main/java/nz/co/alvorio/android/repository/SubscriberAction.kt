package nz.co.alvorio.android.repository

/**
 * Runs the function for its side effect and drops its result.
 */
class SubscriberAction(
    private val function: (Any?) -> Any?
) : B6.b_2<Any?> {

    override fun call(any: Any?) {
        function(any)
    }
}
