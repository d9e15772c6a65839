/*
 * Logs a tap anywhere on the health-check card and does nothing else; navigation belongs to the
 * button's listener.
 */
package cardactions

import android.view.View
import nz.co.alvorio.android.ui.dashboard.summary.Card
import nz.co.alvorio.android.ui.dashboard.summary.HealthCheckCardView

/**
 * A tap on the health-check card is logged; its button carries the action.
 */
class HealthCheckCardClickListener(val cardView: HealthCheckCardView) : View.OnClickListener {
    override fun onClick(view: View) {
        // The label is the card type's readable name followed by " card".
        cardView.presenter.analytics.logEventWithLabel("Card tapped on Home screen", "${Card.Type.HEALTH_CHECK.readableName} card")
    }
}
