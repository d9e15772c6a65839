/*
 * Gson purchase body listing products; unlike LanriLixDTO, the caller sets settle_debit, and the
 * payment method id and type may both be null.
 */
package nz.co.alvorio.android.services.dto

import com.google.gson.annotations.SerializedName

data class PurchaseDTO(
        @SerializedName("products") val products: List<ProductPurchaseDTO>,
        @SerializedName("settle_debit") val settleDebit: Boolean,
        @SerializedName("payment_method_id") val paymentMethodId: Int?,
        @SerializedName("payment_method_type") val paymentMethodType: String?)
