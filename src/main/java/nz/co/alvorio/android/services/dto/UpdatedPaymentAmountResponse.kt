/*
 * Response to a payment amount change: a required message and optional subtitle.
 */
package nz.co.alvorio.android.services.dto

import com.google.gson.annotations.SerializedName

data class UpdatedPaymentAmountResponse(@SerializedName("message") val message: String, @SerializedName("subtitle") val subtitle: String?)
