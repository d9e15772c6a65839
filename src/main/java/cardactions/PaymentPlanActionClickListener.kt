/*
 * Logs the adjust-payments tap with the account number as its label, then opens
 * PaymentOptionsActivity with the adjust-payment action.
 */
package cardactions

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.dashboard.summary.PaymentPlanCardView
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity

/**
 * The payment-plan card's button opens the screen that changes the regular payment amount.
 */
class PaymentPlanActionClickListener(val cardView: PaymentPlanCardView, val accountNumber: String) :
    View.OnClickListener {
    override fun onClick(view: View) {
        cardView.presenter.analytics.logEventWithLabel("Adjust payments tapped on Home screen", accountNumber)
        val context = view.context
        // This is the same intent the health-check card sends for its adjust-payments action, so
        // both routes land on one screen.
        context.startActivity(
            Intent(context, PaymentOptionsActivity::class.java)
                .setAction(PaymentOptionsActivity.ACTION_SHOW_ADJUST_PAYMENT)
        )
    }
}
