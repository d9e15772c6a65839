/*
 * Payment plan card data whose title and amount may be null; it reports type PAYMENT_PLAN.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import nz.co.alvorio.android.model.TestableAnnotation

@TestableAnnotation
data class PaymentPlanCard(
    val title: String?,
    val amount: String?,
    val frequency: String,
    val description: String
) : Card {
    override fun getType(): Card.Type = Card.Type.PAYMENT_PLAN
}
