/*
 * Forwards a click to the view's presenter, opening the account chooser with the view's
 * gaEventLabel.
 */
package app.ui.dashboardclicks

import android.view.View
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView

class AccountSelectorClickListener(private val view: AccountSelectorOverviewView) : View.OnClickListener {
    override fun onClick(button: View) {
        this.view.presenter.openAccountChooser(this.view.gaEventLabel)
    }
}
