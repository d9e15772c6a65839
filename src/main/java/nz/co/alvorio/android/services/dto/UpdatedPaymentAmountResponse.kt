package nz.co.alvorio.android.services.dto

import z3.b_2

/**
 * subtitle may be absent from the response, so it is nullable; message is required.
 */
data class UpdatedPaymentAmountResponse(@b_2("message") val message: String, @b_2("subtitle") val subtitle: String?)
