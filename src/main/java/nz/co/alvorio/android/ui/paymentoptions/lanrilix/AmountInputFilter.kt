/*
 * Checks each edit of the amount field. The filter rebuilds the text the edit would produce,
 * PaymentStateFactory maps the old and new text to a PaymentState, and the fragment is told of
 * that state. The edit is then kept only for a ValidAmount.
 */
package nz.co.alvorio.android.ui.paymentoptions.lanrilix

import android.text.InputFilter
import android.text.Spanned
import util.isInRange

class AmountInputFilter(val amount: Int, val fragment: LanriLixFragment) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val originalAmount = dest.toString()
        // Puts source[start, end) in place of dest[dstart, dend); for example, typing "0" at the
        // end of "25" gives "250".
        val newAmount = StringBuilder().append(originalAmount.substring(0, dstart))
                .append(source?.subSequence(start, end))
                .append(originalAmount.substring(dend))
                .toString()


        val paymentState = PaymentState.PaymentStateFactory.create(amount, newAmount, originalAmount)

        // A deletion has an empty source, so returning "" still applies it; deleting "5" from "50"
        // leaves "0" and reports ErrorPaymentState.
        fragment.updatePaymentState(paymentState)

        // Reject the edit unless the resulting amount is valid
        return if (paymentState !is PaymentState.ValidAmount) "" else null
    }

    sealed class PaymentState {
        abstract val isError: Boolean
        abstract val isValid: Boolean

        internal object EmptyPaymentState: PaymentState() {
            override val isError: Boolean = false
            override val isValid: Boolean = false
        }

        internal object ErrorPaymentState: PaymentState() {
            override val isError: Boolean = true
            override val isValid: Boolean = true
        }

        internal data class ValidAmount(val validAmount: Int): PaymentState() {
            override val isError: Boolean = false
            override val isValid: Boolean = true
        }

        object PaymentStateFactory {
            fun create(validAmount: Int, newAmountStr: String, oldAmountString: String): PaymentState {
                val newAmount = parseDigits(newAmountStr)
                val oldAmount = parseDigits(oldAmountString)

                // The cases are tried in order. With a limit of 500, old "50" and new "900", 900
                // is out of range but 50 is in, so ErrorPaymentState.
                return when {
                    newAmountStr.isEmpty() -> EmptyPaymentState
                    newAmount.isInRange(1, validAmount) -> ValidAmount(newAmount)
                    oldAmount.isInRange(1, validAmount) -> ErrorPaymentState
                    else -> EmptyPaymentState
                }
            }

            /**
             * Keeps only the digit characters, so "1,250" gives 1250; text with no digits, or too
             * large for Int, gives 0.
             */
            fun parseDigits(amountString: String): Int = StringBuilder().apply {
                amountString.forEach {
                    if (it.isDigit()) {
                        append(it)
                    }
                }
            }.toString().toIntOrNull() ?: 0
        }
    }
}
