/*
 * Handles a click chosen by type. A type of 0 opens web authentication from the payment method
 * dialog for the selected account's first active property. Any other value calls target as a
 * no-argument function.
 */
package app.paymentui

import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

class DialogClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = this.target
        when (type) {
            0 -> {
                val dialog = target as PaymentMethodSelectionDialog
                val presenter = dialog.presenter
                // If the session has no selected account, this line throws.
                val account = presenter.session.selectedAccount!!
                // Uses the first active property; with none, nothing is opened.
                val consumerId = account.activeProperties.firstOrNull()?.consumerId ?: return
                val fragment: Fragment = presenter.dialog
                // Only a fragment still attached to a context starts the activity; a detached
                // fragment drops the click without any notice.
                if (fragment.context != null) {
                    val context = fragment.requireContext()
                    val string = fragment.getString(2131886909, consumerId)
                    val string1 = fragment.getString(2131886908)
                    fragment.startActivity(WebAuthActivity.IntentFactory.newIntent(context, string, string1))
                }
            }
            else -> {
                (target as () -> Unit).invoke()
            }
        }
    }
}
