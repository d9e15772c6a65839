/*
 * Wraps a function as an Action1. map returns the function's result cast to nullable PaymentDates.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.PaymentDates
import rx.functions.Action1

class PaymentDatesAdapter<T>(val function: (T) -> Any?) : Action1<T> {

    fun map(o: T): PaymentDates? {
        return function(o) as PaymentDates?
    }

    override fun call(o: T) {
        function(o)
    }
}
