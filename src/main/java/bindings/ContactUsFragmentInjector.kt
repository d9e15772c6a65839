/*
 * Holds the payment amount screen's views, all supplied through the constructor and read-only
 * afterwards.
 */
package bindings

import com.google.android.material.slider.Slider
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView

/**
 * The views of the screen that picks a regular payment amount (fragment_choose_payments_amount).
 */
class ContactUsFragmentInjector(
    val amountSlider: Slider,
    val newPaymentsTitle: TextView,
    val amountButton: TextView,
    val confirmButton: Button,
    val effectiveFromText: TextView,
    val explanationText: TextView,
    val oneTimeOnlyText: TextView
) {
    /** This layout labels neither end of the slider. */
    val minimumAmountText: TextView? = null
    /**
     * Always null as well; it is typed nullable, so callers must handle the missing label.
     */
    val maximumAmountText: TextView? = null
}
