/*
 * When a list row is tapped, makes that row's payment method the presenter's selection. It shows
 * the preferred-method hint only when saving a default is on and the method is not already
 * preferred.
 */
package app.paymentui

import android.view.View
import android.widget.AdapterView
import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog

class PaymentMethodItemClickListener(val dialog: PaymentMethodSelectionDialog) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        String.format("onItemClick(%d)", position)
        val presenter = dialog.presenter
        val method = dialog.adapter!!.getItem(position) as PaymentMethod
        presenter.selectedMethod = method
        val showHint = presenter.saveDefault && !method.isPreferred
        presenter.dialog.showPreferredHint(showHint)
    }
}
