package nz.co.alvorio.android.core

import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.model.TestableAnnotation

@TestableAnnotation
class PaymentMethodTracker(val state: ApplicationState) {

    enum class PayType {
        PAY_NOW, PAY_LATER
    }

    /**
     * Starts as null, with pay-now as the default pay type.
     */
    @JvmField
    var paymentMethod: PaymentMethod? = null
    @JvmField
    var payType = PayType.PAY_NOW

    /** The last pay-now method chosen; read only after one was chosen. */
    val payNowSelectedPaymentMethod: PaymentMethod
        get() = paymentMethod!!

    /** Remembers the chosen pay-now method and makes it the cart's; true when it differs from the one before. */
    fun selectPayNowMethod(method: PaymentMethod): Boolean {
        val changed = method != paymentMethod
        paymentMethod = method
        state.cart.paymentMethod = method
        return changed
    }
}
