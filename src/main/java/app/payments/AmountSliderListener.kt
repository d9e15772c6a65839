/*
 * On every slider change, whether from the user or set in code, stores the value as the
 * presenter's chosen amount and shows it formatted as whole currency. ConfirmPaymentsClickListener
 * later reads that amount.
 */
package app.payments

import com.google.android.material.slider.Slider
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment

class AmountSliderListener(val fragment: ChoosePaymentsAmountFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val presenter = fragment.presenter
        presenter.chosenAmount = value
        val amount = MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(value)
        presenter.fragment.setAmountText(amount)
    }
}
