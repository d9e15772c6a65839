package nz.co.alvorio.android.services.dto

import z3.b_2

/**
 * Payment id and type are nullable, so a purchase can be sent without a payment method.
 */
data class PurchaseDTO(
        @b_2("products") val products: List<ProductPurchaseDTO>,
        @b_2("settle_debit") val settleDebit: Boolean,
        @b_2("payment_method_id") val paymentMethodId: Int?,
        @b_2("payment_method_type") val paymentMethodType: String?)
