/*
 * Models account experiences as serializable singletons, each fixing which payment options it
 * offers; forName maps a name to one, and the has-methods test membership in that set.
 */
package nz.co.alvorio.android.model

import java.io.Serializable

sealed class ExperienceType : Serializable {
    object SmoothPay : ExperienceType() {
        override val paymentOptions: Set<PaymentOption> =
            setOf(PaymentOption.AdjustPayment, PaymentOption.TopUp)
    }

    object Vanilla : ExperienceType() {
        /**
         * Holds only MakePayment, so hasMakePayment is true for Vanilla alone.
         */
        override val paymentOptions: Set<PaymentOption.MakePayment> = setOf(PaymentOption.MakePayment)
    }

    object Shopper : ExperienceType() {
        /**
         * Offers no options, so every has-method returns false.
         */
        override val paymentOptions: Set<PaymentOption> = emptySet()
    }

    sealed class PaymentOption {
        object MakePayment : PaymentOption()
        object TopUp : PaymentOption()
        object AdjustPayment : PaymentOption()
    }

    abstract val paymentOptions: Set<PaymentOption>

    fun hasMakePayment() = paymentOptions.contains(PaymentOption.MakePayment)
    fun hasTopUp() = paymentOptions.contains(PaymentOption.TopUp)
    fun hasAdjustPayment() = paymentOptions.contains(PaymentOption.AdjustPayment)

    companion object {
        // Matches exact lowercase names only; for example, "SmoothPay" throws
        // IllegalStateException.
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun forName(name: String): ExperienceType = when (name) {
            "smoothpay" -> SmoothPay
            "vanilla" -> Vanilla
            "shopper" -> Shopper
            else -> throw IllegalStateException("Incorrect Account Experience")
        }
    }
}
