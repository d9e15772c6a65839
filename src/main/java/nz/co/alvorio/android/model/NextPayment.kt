/*
 * Gson model of the next payment; its date stays an ISO 8601 string, and its method id may be
 * null.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

class NextPayment(
        @SerializedName("description")
        val description: String,
        @SerializedName("iso8601_payment_date")
        val iso8601PaymentDate: String,
        @SerializedName("payment_method_id")
        val paymentMethodId: Int?)
