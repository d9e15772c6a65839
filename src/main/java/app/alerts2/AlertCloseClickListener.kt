/*
 * Closes the alert banner on tap: tracks the close, then fades the presenter's alert view out,
 * passing an AlertHideListener built around the presenter.
 */
package app.alerts2

import android.view.View
import nz.co.alvorio.android.ui.alerts.AlertView
import nz.co.alvorio.android.util.ProductAnimations

class AlertCloseClickListener(val alertView: AlertView) : View.OnClickListener {

    override fun onClick(view: View) {
        val alertPresenter = alertView.alertPresenter
        alertPresenter.alertsAnalytics.track("Tapped to close alert")
        ProductAnimations.fadeOut(alertPresenter.alertView, AlertHideListener(alertPresenter))
    }
}
