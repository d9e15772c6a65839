/*
 * Click handler with two actions chosen by actionType: a logout confirmation for the switching
 * screen, or the powerpack-usage screen for the billing period selected on the dashboard. Its
 * target is cast at click time, so it must be a SwitchingYouOverActivity for action 0 and a
 * MiniStatementButton for any other value.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.BillingPeriod
import nz.co.alvorio.android.ui.dashboard.BalanceFragment
import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementButton
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity

class SwitchingActionClickListener(val view: KeyEvent.Callback, val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 logs out from the switching screen, any other type opens the powerpacks used screen
        when (actionType) {
            0 -> {
                val activity = this.view as SwitchingYouOverActivity
                activity.analytics.trackEvent("Log out button tapped", "Log out button tapped")
                // The dialog is shown with the tag "logout" on the activity's fragment manager.
                LogoutDialogFragment().show(activity.supportFragmentManager, "logout")
            }
            else -> {
                // This reaches the presenter through the button's mini statement, which must be a
                // BalanceFragment.
                val miniStatementButton = this.view as MiniStatementButton
                val fragment = miniStatementButton.miniStatement as BalanceFragment
                val presenter = fragment.presenter
                val userSession = presenter.userSession
                // With no account reviews loaded, the click does nothing.
                if (userSession.accountReviews == null) {
                    return
                }

                // Get the period id for the selected period
                val billingPeriod: BillingPeriod = userSession.accountReviews!![presenter.periodSwipeListener.currentPosition]
                // The period comes from the review at the swipe listener's current position, so
                // the selected page decides which period opens.
                val periodId = billingPeriod.periodId
                val current = billingPeriod.isCurrent
                val dashboardFragment = presenter.fragment

                // Transition to powerpack usage screen
                val usedFragment: Fragment = PowerpacksUsedP4Fragment()
                val bundle = Bundle()
                // The usage fragment reads the period id from the "arg_period" argument.
                bundle.putInt("arg_period", periodId)
                usedFragment.setArguments(bundle)
                val transaction: FragmentTransaction = dashboardFragment.activity!!.supportFragmentManager.beginTransaction()

                // Expand view
                transaction.setCustomAnimations(R.anim.fadein, R.anim.grow_fade_out_from_bottom, 0, 0)
                // The fragment is added over the content root instead of replacing it, so the
                // dashboard stays underneath.
                transaction.add(android.R.id.content, usedFragment)
                // Adding to the back stack lets the back button remove the overlay.
                transaction.addToBackStack(null)
                transaction.commit()
                // The event name depends on the period. A current period logs "Powerpacks to be
                // used button", and any past period logs "Powerpacks used button".
                dashboardFragment.analytics.trackEvent(
                    if (current) "Powerpacks to be used button" else "Powerpacks used button",
                    if (current) "Powerpacks to be used button tapped" else "Powerpacks used button tapped"
                )
            }
        }
    }
}
