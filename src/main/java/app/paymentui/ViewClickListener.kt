/*
 * Each branch casts target to the screen it serves. A type that does not match the target's class
 * fails with a cast error.
 */
package app.paymentui

import android.view.View
import nz.co.alvorio.android.presenter.MovingPresenter
import nz.co.alvorio.android.ui.moving.MovingActivity
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment
import nz.co.alvorio.android.ui.widget.ProductItem

/**
 * type chooses the action: 0 payment method change, 1 product tap, 2 move-in date picker, any
 * other value the payment options list's make-payment entry.
 */
class ViewClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = this.target
        when (type) {
            0 -> {
                val cartPresenter = (target as ShoppingCartFragment).cartPresenter
                cartPresenter.logAnalytics.logEvent("Initiated payment method change from cart")
                val applicationState = cartPresenter.applicationState
                // If the selected account has no payment methods, the tap is logged but no dialog
                // opens.
                if (applicationState.selectedAccount.hasPaymentMethods()) {
                    val paymentMethod = applicationState.shoppingCart.paymentMethod
                    val fragment = cartPresenter.view
                    // The fragment keeps the dialog and listens to it for a selection, and the
                    // cart's current method, if any, is preselected. The dismiss listener is
                    // attached after the dialog is shown, through the field set just before.
                    val dialog = PaymentMethodSelectionDialog()
                    fragment.paymentMethodDialog = dialog
                    dialog.listener = fragment
                    if (paymentMethod != null) {
                        dialog.selectedPaymentMethod = paymentMethod
                    }
                    dialog.showFromActivity(fragment.activity)
                    fragment.paymentMethodDialog.dismissListener = fragment
                }
            }
            1 -> {
                val item = target as ProductItem
                val listener = item.listener
                // A product item with no listener ignores the tap.
                if (listener != null) {
                    listener.onImageClick(view, item.shopProduct)
                }
            }
            2 -> {
                val activity = target as MovingActivity
                val move = MovingPresenter.Move.IN
                // The move direction and a string resource are passed to the activity's date
                // picker.
                val string = activity.getString(2131886777)
                activity.showDatePicker(move, string)
            }
            else -> {
                val fragment = target as PaymentOptionsListFragment
                // If no listener is set, the tap does nothing.
                fragment.listener?.showMakePayment()
            }
        }
    }
}
