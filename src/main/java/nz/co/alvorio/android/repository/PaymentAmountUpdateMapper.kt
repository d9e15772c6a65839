/*
 * Extracts the update response from a payment amount DTO by casting its data, which throws if the
 * type differs.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.PaymentAmountDTO
import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse

val PaymentAmountUpdateMapper : (PaymentAmountDTO) -> UpdatedPaymentAmountResponse = {
    (it.data as UpdatedPaymentAmountResponse)
}
