/*
 * Wraps a function as an Action1. map returns the function's result cast to a nullable List.
 */
package nz.co.alvorio.android.interactor

import rx.functions.Action1

class DeviceListAdapter<T>(val function: (T) -> Any?) : Action1<T> {

    fun map(o: T): List<*>? {
        return function(o) as List<*>?
    }

    override fun call(o: T) {
        function(o)
    }

}
