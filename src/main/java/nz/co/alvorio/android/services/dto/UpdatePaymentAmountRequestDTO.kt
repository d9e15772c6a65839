package nz.co.alvorio.android.services.dto

import z3.b_2

/**
 * The new amount is sent as a Double under "current_payment_amount".
 */
data class UpdatePaymentAmountRequestDTO(@b_2("current_payment_amount") val currentPaymentAmount: Double)
