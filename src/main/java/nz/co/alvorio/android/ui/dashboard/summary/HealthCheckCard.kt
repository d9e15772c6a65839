package nz.co.alvorio.android.ui.dashboard.summary

import nz.co.alvorio.android.model.Action
import nz.co.alvorio.android.model.TestableAnnotation

/**
 * Health check card data with a required title and message, an optional subheading and a list of
 * actions; it reports type HEALTH_CHECK.
 */
@TestableAnnotation
data class HealthCheckCard(
    val title: String,
    val subheading: String?,
    val message: String,
    val actions: List<Action>
) : Card {
    override fun getType(): Card.Type = Card.Type.HEALTH_CHECK
}
