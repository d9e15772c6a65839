/*
 * Gson model of a payment adjustment: the current, recommended, adjusted and next amounts, dates
 * as ISO 8601 strings, the allowed adjustment range, display strings and actions. currentPayment
 * prefers the adjusted amount, so an adjusted amount of 40 with a next amount of 50 gives 40, and
 * a missing adjusted amount gives 50.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

@TestableAnnotation
open class Adjustment(
    @SerializedName("current_payment_amount") val currentPaymentAmount: Double,
    @SerializedName("recommended_payment_amount") val recommendedPaymentAmount: Double?,
    @SerializedName("adjusted_payment_amount") val adjustedPaymentAmount: Double?,
    @SerializedName("next_payment_amount") val nextPaymentAmount: Double,
    @SerializedName("iso8601_next_payment_date") val iso8601NextPaymentDate: String,
    @SerializedName("iso8601_adjusted_payment_amount_effective_date") val iso8601AdjustedPaymentAmountEffectiveDate: String,
    @SerializedName("minimum_adjustment_amount") val minimumAdjustmentAmount: Double,
    @SerializedName("maximum_adjustment_amount") val maximumAdjustmentAmount: Double,
    @SerializedName("strings") val adjustmentStrings: AdjustmentStrings,
    @SerializedName("actions") val actions: List<Action>,
) {
    // The adjusted payment amount when one is set, otherwise the next payment amount.
    val currentPayment: Double get() = adjustedPaymentAmount ?: nextPaymentAmount

    /**
     * True only when a recommended amount was supplied; unlike the current and next amounts, it
     * may be absent.
     */
    fun hasRecommendedPaymentAmount() = recommendedPaymentAmount != null
}
