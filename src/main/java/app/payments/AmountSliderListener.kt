package app.payments

import com.google.android.material.slider.BaseSlider
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment
import sliders.SliderValueListener

class AmountSliderListener(val fragment: ChoosePaymentsAmountFragment) : SliderValueListener {
    /**
     * The raw float is stored unrounded while the text shows it with no decimal places, so the
     * label can differ from chosenAmount.
     */
    override fun onValueChanged(slider: BaseSlider<*, *, *>?, value: Float) {
        val presenter = fragment.presenter
        presenter.chosenAmount = value
        val amount = MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(value)
        presenter.fragment.setAmountText(amount)
    }
}
