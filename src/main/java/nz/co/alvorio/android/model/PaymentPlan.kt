/*
 * Gson model of a payment plan: the amount and frequency due, the next scheduled payment, an
 * adjustment and an optional title.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

class PaymentPlan(
        @SerializedName("adjustment")
        val adjustment: Adjustment,
        @SerializedName("next_payment")
        val nextPayment: NextPayment,
        @SerializedName("payment_amount")
        val paymentAmount: Double,
        @SerializedName("payment_frequency")
        val paymentFrequency: String,
        @SerializedName("title")
        val title: String?)
