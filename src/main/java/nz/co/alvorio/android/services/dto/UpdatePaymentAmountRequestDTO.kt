/*
 * Request body carrying the new current_payment_amount as a Double.
 */
package nz.co.alvorio.android.services.dto

import com.google.gson.annotations.SerializedName

data class UpdatePaymentAmountRequestDTO(@SerializedName("current_payment_amount") val currentPaymentAmount: Double)
