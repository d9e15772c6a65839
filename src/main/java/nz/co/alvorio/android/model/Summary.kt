/*
 * Gson model combining a required payment plan with an optional healthcheck.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

class Summary(
        @SerializedName("healthcheck")
        val healthcheck: Healthcheck?,
        @SerializedName("payment_plan")
        val paymentPlan: PaymentPlan)
