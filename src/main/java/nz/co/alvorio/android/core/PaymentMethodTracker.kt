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
    var paymentMethod: PaymentMethod? = null
    var payType = PayType.PAY_NOW
}
