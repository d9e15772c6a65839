package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse

/**
 * Casts the mapper result to the response type, or null.
 */
class UpdatedPaymentAmountMapper(
    private val mapper: (Any?) -> Any?
) : B6.c_2<Any?, UpdatedPaymentAmountResponse?> {
    override fun call_2(any: Any?): UpdatedPaymentAmountResponse? {
        return mapper.invoke(any) as UpdatedPaymentAmountResponse?
    }
}
