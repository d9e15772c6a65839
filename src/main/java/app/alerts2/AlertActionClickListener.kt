/*
 * Handles a tap on the alert banner's primary button. It reads the presenter's current alert and,
 * by its type, opens the meter reading screen, the payment date change screen or a web page for
 * payment methods, or just closes the alert. After each branch it tracks an analytics event, adds
 * the alert to the session's set of seen alerts and asks the presenter to show the next one with
 * the leave animation. The alert must be added before showFirstAvailable runs, because that method
 * skips only alerts already in state.alerts; otherwise the same alert would be picked again.
 */
package app.alerts2

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.alerts.AlertView
import nz.co.alvorio.android.ui.changepayment.ChangePaymentDateActivity
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

/**
 * Depending on the alert type, actions are taken that include entering an meter read, changing
 * a payment date, or adding a payment method. The alert is then marked as seen and the next one is shown.
 */
class AlertActionClickListener(val alertView: AlertView) : View.OnClickListener {

    override fun onClick(v: View) {
        alertView.alertPresenter.apply {
            // A null current alert, or a type not listed here, falls through to the else branch.
            when (currentAlert?.alertType) {
                "final_meter_read_needed", "meter_read_wanted" -> {
                    // Matching one of these type strings means currentAlert was non-null when the
                    // when expression read it.
                    val alert = currentAlert!!
                    val consumerId = alert.consumerId
                    // With a positive id the reading screen gets it as "extra_consumer_id". With 0
                    // or a negative id the screen starts with no consumer extra.
                    if (consumerId > 0) {
                        alertView.context.startActivity(MeterReadingDoneActivity.createIntent(alertView.context).putExtra("extra_consumer_id", consumerId))
                    } else {
                        alertView.context.startActivity(MeterReadingDoneActivity.createIntent(alertView.context))
                    }
                    alertsAnalytics.track("Tapped to enter meter read")
                    state.alerts.add(currentAlert)
                    // The alerts getter falls back to the account's latest alerts. If every alert
                    // is now seen, the banner animates away.
                    showFirstAvailable(alerts, true)
                }
                "auto_payment_pending" -> {
                    // This is the same check showAlert uses to label the button, so a "change
                    // payment date" label leads here, and a dismiss label only closes the alert.
                    if (state.getSelectedAccount().canUpdateNextPaymentDate()) {
                        alertsAnalytics.track("Tapped to change payment date")
                        val changeDateIntent = Intent(alertView.context, ChangePaymentDateActivity::class.java)
                        alertView.context.startActivity(changeDateIntent)
                        state.alerts.add(currentAlert)
                        showFirstAvailable(alerts, true)
                    } else {
                        alertsAnalytics.track("Tapped to close alert")
                        state.alerts.add(currentAlert)
                        showFirstAvailable(alerts, true)
                    }
                }
                "no_fallback_payment_method" -> {
                    // Uses the first active property of the selected account; with no active
                    // properties, nothing is opened.
                    val consumerId = state.getSelectedAccount().getActiveProperties().firstOrNull()?.getConsumerId() ?: return
                    val activity = alertView.context
                    // The URL comes from formatting the consumer id into a string resource, and
                    // the second resource is passed as the analytics label.
                    val intent = WebAuthActivity.IntentFactory.newForceRefreshIntent(activity, activity.getString(R.string.payment_method_preferences_url, consumerId), activity.getString(R.string.payment_method_preferences_analytics))
                    alertView.context.startActivity(intent)
                    alertsAnalytics.track("Tapped to add payment method")
                    // Reached only when a consumer id was found. The early return above leaves the
                    // alert current, unseen and still on screen.
                    state.alerts.add(currentAlert)
                    showFirstAvailable(alerts, true)
                }
                else -> {
                    alertsAnalytics.track("Tapped to close alert")
                    state.alerts.add(currentAlert)
                    showFirstAvailable(alerts, true)
                }
            }
        }
    }
}
