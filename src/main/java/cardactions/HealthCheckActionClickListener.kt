/*
 * Reads the action type from the health-check card button's tag, logs it and starts the matching
 * screen.
 */
package cardactions

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.model.ACTIONS
import nz.co.alvorio.android.ui.dashboard.summary.HealthCheckCardView
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity

/**
 * The health-check card's button does the action its tag names: enter a meter reading, or
 * adjust the regular payments.
 */
class HealthCheckActionClickListener(val cardView: HealthCheckCardView) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no binding, the tap is dropped without logging.
        val button = cardView.binding?.button ?: return
        val context = view.context
        // The tag is matched by equality against each action's type; any other tag, including
        // null, does nothing.
        when (button.tag) {
            ACTIONS.ENTER_READ.type -> {
                cardView.presenter.analytics.logEventWithLabel("Card action tapped on Home screen", ACTIONS.ENTER_READ.type)
                // The activity is launched from the tapped view's context, after the analytics
                // event, so the tap is logged even if the start throws.
                context.startActivity(Intent(context, EnterMeterReadingActivity::class.java))
            }
            ACTIONS.ADJUST_PAYMENTS.type -> {
                cardView.presenter.analytics.logEventWithLabel("Card action tapped on Home screen", ACTIONS.ADJUST_PAYMENTS.type)
                context.startActivity(
                    Intent(context, PaymentOptionsActivity::class.java)
                        .setAction(PaymentOptionsActivity.ACTION_SHOW_ADJUST_PAYMENT)
                )
            }
        }
    }
}
