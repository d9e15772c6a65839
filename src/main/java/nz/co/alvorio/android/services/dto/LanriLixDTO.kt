/*
 * Payment request body: method id, optional type and amount owing, plus settle_debit set to true.
 */
package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.TestableAnnotation
import com.google.gson.annotations.SerializedName

@TestableAnnotation
data class LanriLixDTO(
        @SerializedName("payment_method_id") val paymentMethodId: Int,
        @SerializedName("payment_method_type") val paymentMethodType: String?,
        @SerializedName("amount") val amountOwing: Double) {
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it.
     */
    @SerializedName("settle_debit") val settleDebit: Boolean = true
}
