/*
 * Handles the save button of the payment method dialog. When a row is checked, it either saves the
 * selection as the account default or passes it back to the dialog as the chosen method.
 */
package app.paymentui

import android.view.View
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog

class SavePaymentMethodClickListener(val dialog: PaymentMethodSelectionDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding = dialog.binding
        if (binding != null) {
            val presenter = dialog.presenter
            val checkedItemPosition = binding.listView.checkedItemPosition
            val checked = dialog.binding!!.checkedView.checked
            // If no row is checked, the position is -1 and the click does nothing.
            if (checkedItemPosition != -1) {
                val saveDefault = presenter.saveDefault
                val analytics = presenter.analytics
                // Saving happens when saving a default is on and the box is checked, or when
                // saving a default is off; in both cases the selection must not already be
                // preferred. Only the first path logs an event. Example: default on, box unchecked
                // and a non-preferred method falls through to the no-save path.
                if (saveDefault && checked) {
                    val selected = presenter.selectedMethod
                    if (selected != null && !selected.isPreferred) {
                        analytics.logEvent("Save default payment method from cart")
                        presenter.saveDefaultPaymentMethod(presenter.selectedMethod)
                        return
                    }
                }
                if (!presenter.saveDefault) {
                    val selected = presenter.selectedMethod
                    if (selected != null && !selected.isPreferred) {
                        presenter.saveDefaultPaymentMethod(presenter.selectedMethod)
                        return
                    }
                }
                analytics.logEvent("Didn't save default payment method from cart")
                presenter.selectedMethod?.let { presenter.dialog.onPaymentMethodSelected(it) }
            }
        }
    }
}
