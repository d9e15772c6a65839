/*
 * Request body carrying the next_payment_date; its Date format depends on Gson's configuration.
 */
package nz.co.alvorio.android.services.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdatePaymentDateRequestDTO(@SerializedName("next_payment_date") val nextPaymentDate: Date)
