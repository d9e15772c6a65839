/*
 * Picks which alert the banner shows and fills the banner for it. Alerts arrive through
 * onAlertsLoaded or from the selected account. showFirstAvailable then walks the list and shows
 * the first alert not yet in the session's seen set. showAlert sets the title, message and a
 * button label that matches the action AlertActionClickListener takes for that type, or hides the
 * banner when nothing is left. The click listeners share currentAlert and state.alerts with this
 * class.
 */
package app.alerts2

import analytics.AnalyticsTracker
import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.AlertsInteractor
import nz.co.alvorio.android.model.Alert
import nz.co.alvorio.android.ui.alerts.AlertView

class AlertPresenter(
        val alertView: AlertView,
        val state: UserSession,
        val alertsInteractor: AlertsInteractor,
        val alertsAnalytics: AnalyticsTracker
) : AlertsInteractor.AlertsCallback {

    /**
     * A list stored by onAlertsLoaded takes precedence. While it is null, the getter returns the
     * selected account's undelivered alerts, which are null when no account is selected.
     */
    var alerts: List<Alert>? = null
        get() = field ?: latestAlerts

    /** The selected account's undelivered alerts, as the data provider last loaded them. */
    val latestAlerts: List<Alert>?
        get() = state.selectedAccount?.undeliveredAlerts

    /**
     * Set only when an alert is shown. Hiding the banner does not clear it.
     */
    var currentAlert: Alert? = null

    fun showFirstAvailable(alerts: List<Alert>?, animateLeave: Boolean) {
        if (alerts != null) {
            for (alert in alerts) {
                // This skips seen alerts, and skips any alert whose title contains "Final read
                // alert" when the selected property is outbound and past its move-out date.
                // Example: with [seen, final-read on a moved-out property, C], C is shown.
                if (!state.alerts.contains(alert) && !(alert.title.contains("Final read alert") && state.getSelectedProperty().isOutbound() && state.getSelectedProperty().isAfterMoveOutDate())) {
                    showAlert(alert, animateLeave)
                    return
                }
            }
        }
        // Reached when the list is null or empty, or when every alert was skipped.
        showAlert(null, animateLeave)
    }

    /**
     * Load failures are ignored, so the banner keeps whatever it last showed.
     */
    override fun onFailure(throwable: Throwable) {
    }

    override fun onAlertsLoaded(alerts: List<Alert>) {
        this.alerts = alerts
        // There is no leave animation here, so with nothing to show the banner hides at once.
        showFirstAvailable(alerts, false)
    }

    fun showAlert(alert: Alert?, animateLeave: Boolean) {
        if (alert != null) {
            currentAlert = alert
            alertView.setTitle(alert.title)
            alertView.setMessage(alert.message)
            if (alert.alertType == "meter_read_wanted" || alert.alertType == "final_meter_read_needed") {
                alertView.setPrimaryButtonAlertText(R.string.enter_meter_read)
            } else if (alert.alertType == "auto_payment_pending") {
                // The dismiss label is the default, and it is replaced only when the selected
                // account can update its next payment date.
                alertView.setPrimaryButtonAlertText(R.string.alert_dismiss)
                if (state.getSelectedAccount().canUpdateNextPaymentDate()) {
                    alertView.setPrimaryButtonAlertText(R.string.change_payment_date)
                }
            } else if (alert.alertType == "no_fallback_payment_method") {
                alertView.setPrimaryButtonAlertText(R.string.alert_text_add_payment_method)
            } else {
                alertView.setPrimaryButtonAlertText(R.string.alert_dismiss)
            }
            alertView.setVisibility(View.VISIBLE)
        } else {
            if (animateLeave) {
                alertView.animateWithListener(null)
            } else {
                alertView.hide()
            }
        }
    }
}
