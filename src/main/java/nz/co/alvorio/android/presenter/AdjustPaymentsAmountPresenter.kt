/*
 * Fills the payment-amount slider screen when a summary arrives, taking the limits, the
 * recommended amount and the labels from the summary's payment-plan adjustment. chosenAmount
 * carries the slider value across repeated loads, and adjustmentStrings is kept for later reads.
 * Every view write goes through the fragment's nullable binding, so a missing binding skips that
 * write. A load failure is recorded and handed to the fragment as NaN.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import app.logging.CrashReporter
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.InteractorCallContext
import nz.co.alvorio.android.interactor.SummaryInteractor
import nz.co.alvorio.android.model.AdjustmentStrings
import nz.co.alvorio.android.model.Summary
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment
import app.payments.AmountSliderListener

class AdjustPaymentsAmountPresenter(
    val fragment: ChoosePaymentsAmountFragment,
    val state: UserSession,
    private val crashReporting: CrashReporter,
    val interactor: SummaryInteractor,
    val analytics: AnalyticsTracker
) : SummaryInteractor.SummaryCallback {

    /**
     * NaN means no amount has been chosen yet. Only the first summary seeds it from the
     * recommendation, so a later reload keeps the current value.
     */
    var chosenAmount = Float.NaN
    /**
     * Set only when a summary has a recommended amount; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adjustmentStrings: AdjustmentStrings

    override fun onSummaryLoaded(summary: Summary, context: InteractorCallContext) {
        val adjustment = summary.paymentPlan.adjustment
        val recommendedAmount = adjustment.recommendedPaymentAmount

        // Without a recommended amount, nothing on screen is touched.
        if (recommendedAmount != null) {
            val amount = recommendedAmount.toDouble()

            if (chosenAmount.isNaN()) {
                chosenAmount = amount.toFloat()
            }

            val minimumAmount = adjustment.minimumAdjustmentAmount.toFloat()
            val maximumAmount = adjustment.maximumAdjustmentAmount.toFloat()
            // Example: limits of 50 and 400 with a recommendation of 120 give a slider from 50 to
            // 400, in steps of 1, starting at 120.
            fragment.binding?.amountSlider?.apply {
                stepSize = 1F
                valueTo = maximumAmount
                valueFrom = minimumAmount
                value = chosenAmount
                addOnChangeListener(AmountSliderListener(fragment))
            }

            fragment.binding?.minimumAmountText?.text = MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(minimumAmount)
            fragment.binding?.maximumAmountText?.text = MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(maximumAmount)

            adjustmentStrings = adjustment.adjustmentStrings

            val newPaymentsLabel = adjustmentStrings.newPaymentsLabel
            fragment.binding?.newPaymentsTitle?.text = newPaymentsLabel

            val newAmountButtonText = adjustmentStrings.confirmCustomAmountButton
            fragment.binding?.confirmButton?.text = newAmountButtonText

            val amountText = MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(chosenAmount)
            fragment.setAmountText(amountText)

            val adjustMessageLabel = adjustmentStrings.changeEffectiveFromLabel
            fragment.binding?.effectiveFromText?.text = adjustMessageLabel
        }
    }

    override fun onError(error: Throwable) {
        crashReporting.recordException(error)
        fragment.applyAmount(Double.NaN)
    }
}
