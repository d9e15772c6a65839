/*
 * Holds the next payment date, which Gson reads from the "next_payment_date" key.
 */
package nz.co.alvorio.android.services.dto

import java.util.Date

import com.google.gson.annotations.SerializedName

public data class UpdatedPaymentDate(
  @SerializedName("next_payment_date") public val nextPaymentDate: Date,
)
