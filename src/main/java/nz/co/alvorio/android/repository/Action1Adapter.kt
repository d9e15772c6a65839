/*
 * Wraps a Kotlin function as an RxJava Action1 and discards its result.
 */
package nz.co.alvorio.android.repository

import rx.functions.Action1

class Action1Adapter(private val function: (Any?) -> Any?) : Action1<Any?> {
    override fun call(p0: Any?) {
        function.invoke(p0)
    }
}
