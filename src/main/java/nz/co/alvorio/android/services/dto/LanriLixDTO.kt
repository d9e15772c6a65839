package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.TestableAnnotation
import z3.b_2

@TestableAnnotation
data class LanriLixDTO(
        @b_2("payment_method_id") val paymentMethodId: Int,
        @b_2("payment_method_type") val paymentMethodType: String?,
        @b_2("amount") val amountOwing: Double) {
    /**
     * Declared outside the constructor, so every top-up always sends settle_debit as true.
     */
    @b_2("settle_debit") val settleDebit: Boolean = true
}
