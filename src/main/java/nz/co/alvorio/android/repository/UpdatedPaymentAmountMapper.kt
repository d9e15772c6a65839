/*
 * Wraps a function as an rx Func1 whose result is cast to a nullable UpdatedPaymentAmountResponse.
 * Any other result throws ClassCastException.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse

class UpdatedPaymentAmountMapper(
    private val mapper: (Any?) -> Any?
) : rx.functions.Func1<Any?, UpdatedPaymentAmountResponse?> {
    override fun call(any: Any?): UpdatedPaymentAmountResponse? {
        return mapper.invoke(any) as UpdatedPaymentAmountResponse?
    }
}
