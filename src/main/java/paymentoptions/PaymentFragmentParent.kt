/*
 * Implemented by the payment options host; openExternalHelp receives the activity to start from,
 * which may be null.
 */
package paymentoptions

import androidx.fragment.app.FragmentActivity

/**
 * The payment options screen as its entries see it: each entry opens one way to pay.
 */
interface PaymentFragmentParent {
    fun showMakePayment()

    fun showAdjustPayment()

    fun showTopUp()

    fun openExternalHelp(c: FragmentActivity?)
}
