/*
 * Wraps a Kotlin function as an RxJava Action1 and discards its result.
 */
package nz.co.alvorio.android.interactor

import rx.functions.Action1

class ActionAdapter<T>(val function: (T) -> Any?) : Action1<T> {
    override fun call(o: T) {
        function(o)
    }
}
