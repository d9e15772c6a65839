/*
 * Dismiss callback that records one analytics event through the make-payment fragment's presenter
 * tracker when its dialog is dismissed.
 */
package makepayment

import nz.co.alvorio.android.ui.BaseDialogFragment
import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment

class ClosedPaymentMethodListener(private val fragment: MakePaymentFragment) : BaseDialogFragment.DismissListener {

    override fun onDismiss() {
        fragment.presenter.analyticsLanriLixAmount.trackEvent("Closed payment method screen from top up payment")
    }
}
