package nz.co.alvorio.android.services.dto

import java.util.Date

import z3.b_2

/**
 * Carries the next payment date, read from the "next_payment_date" field.
 */
public data class UpdatedPaymentDate(
  @b_2("next_payment_date") public val nextPaymentDate: Date,
)
