/*
 * Handles a click chosen by type. A type of 0 opens web authentication from the shopping cart for
 * the selected account's first active property. Any other value submits the moving screen's
 * presenter.
 */
package app.paymentui

import android.view.View
import nz.co.alvorio.android.ui.moving.MovingActivity
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

class ActionClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = this.target
        when (type) {
            0 -> {
                val fragment = target as ShoppingCartFragment
                // Uses the first active property only; with none, nothing is opened.
                val consumerId = fragment.accountHolder.selectedAccount.activeProperties.firstOrNull()?.consumerId ?: return
                val context = fragment.context
                val string = fragment.getString(2131886909, consumerId)
                val string1 = fragment.getString(2131886908)
                // The consumer id is formatted into the first string resource, which goes with the
                // second to WebAuthActivity's intent factory. The context is asserted non-null, so
                // a detached fragment throws here.
                fragment.startActivity(WebAuthActivity.IntentFactory.newIntent(context!!, string, string1))
            }
            else -> {
                val activity = target as MovingActivity
                activity.presenter.submit()
            }
        }
    }
}
