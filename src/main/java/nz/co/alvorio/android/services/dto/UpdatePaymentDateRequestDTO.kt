package nz.co.alvorio.android.services.dto

import z3.b_2
import java.util.Date

/**
 * How the Date is written depends on the serializer's date configuration.
 */
data class UpdatePaymentDateRequestDTO(@b_2("next_payment_date") val nextPaymentDate: Date)
