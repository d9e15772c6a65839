/*
 * Gson data class pairing the next payment date with the list of selectable dates.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PaymentDates(
        @SerializedName("iso8601_next_payment_date") val nextPaymentDate: Date,
        @SerializedName("iso8601_available_dates") val availableDates: List<Date>)
