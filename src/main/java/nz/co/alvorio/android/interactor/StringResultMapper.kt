/*
 * Turns a function into a Func1 by casting its result to String.
 */
package nz.co.alvorio.android.interactor

import rx.functions.Func1

class StringResultMapper<T>(val function: (T) -> Any?) : Func1<T, String> {
    override fun call(o: T): String {
        return function(o) as String
    }
}
