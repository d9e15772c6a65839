/*
 * Drives the screen for changing a payment amount, from a summary fetched for the session's
 * selected account. onSummaryLoaded stores the summary's adjustment. When the adjustment has a
 * recommended amount, it shows the current and recommended amounts with their labels; when it does
 * not, it shows a message with an optional action button. After a successful update,
 * onPaymentAmountUpdated shows a success bubble, disables both buttons and forces a new summary
 * load, then sets the button states again from the fresh adjustment. onAccountNumber does a forced
 * reload in the same way but shows an error bubble. adjustment and cachedRecommendedAmount are the
 * shared state, and getCachedRecommendedAmount needs a summary to have loaded first.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.view.View
import app.logging.CrashReporter
import nz.co.alvorio.android.core.MoneyFormats.DECIMAL_CURRENCY
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.InteractorCallContext
import nz.co.alvorio.android.interactor.UpdatePaymentAmountInteractor
import nz.co.alvorio.android.interactor.SummaryInteractor
import nz.co.alvorio.android.model.Adjustment
import nz.co.alvorio.android.model.Summary
import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.EnterReadClickListener

class AdjustPaymentsPresenter(
    val fragment: AdjustPaymentsFragment,
    private val state: UserSession,
    private val crashReporting: CrashReporter,
    val summaryInteractor: SummaryInteractor,
    val updateAmountInteractor: UpdatePaymentAmountInteractor,
    val changePaymentAmountAnalytics: AnalyticsTracker,
) : SummaryInteractor.SummaryCallback, UpdatePaymentAmountInteractor.PaymentAmountCallback {
    /**
     * Set only in onSummaryLoaded; reading it before the first summary arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adjustment: Adjustment
    /**
     * NaN marks "not cached yet"; getCachedRecommendedAmount fills it once and nothing resets it,
     * so it keeps the first recommendation across reloads.
     */
    private var cachedRecommendedAmount = Float.NaN

    val view: AdjustPaymentsFragment
        get() = fragment

    val interactor: UpdatePaymentAmountInteractor
        get() = updateAmountInteractor

    /**
     * Shows errorMessage in the error bubble after a forced summary reload, and hides any success
     * bubble.
     */
    override fun onAccountNumber(errorMessage: String) {
        fetchSummary(object : SummaryInteractor.SummaryCallback {
            override fun onSummaryLoaded(summary: Summary, context: InteractorCallContext) {
                fragment.binding?.listHolder?.apply {
                    errorBubble.visibility = View.VISIBLE
                    errorBubble.headingText = errorMessage

                    successBubble.visibility = View.GONE
                }

                // These checks run before onSummaryLoaded below stores the new adjustment, so they
                // read the adjustment from the previous load, which must already exist.
                if (adjustment.minimumAdjustmentAmount == adjustment.maximumAdjustmentAmount) {
                    fragment.disableCancelButton()
                } else {
                    fragment.enableCancelButton()
                }

                // Compares against the cached first recommendation; for example, a current amount
                // of 120.0 with 120.0 cached disables confirm.
                if (adjustment.currentPaymentAmount.toFloat() == getCachedRecommendedAmount()) {
                    fragment.disableConfirmButton()
                } else {
                    fragment.enableConfirmButton()
                }

                this@AdjustPaymentsPresenter.onSummaryLoaded(summary, context);
            }

            override fun onError(e: Throwable) {
                this@AdjustPaymentsPresenter.onError(e)
            }
        }, InteractorCallContext.FORCE_NEW_REQUEST)
    }

    override fun onSummaryLoaded(summary: Summary, context: InteractorCallContext) {
        adjustment = summary.paymentPlan.adjustment
        // Only a true result takes the amounts branch; every other result shows the text message.
        if (adjustment.hasRecommendedPaymentAmount() == true) {
            fragment.binding?.apply {
                listHolder.amountContainer.visibility = View.VISIBLE
                progressHolder.progressLayout.visibility = View.GONE
                textHolder.container.visibility = View.GONE
            }
            fragment.showLoading()

            val currentPayment = DECIMAL_CURRENCY.format(adjustment.currentPayment)
            // The recommended amount is assumed non-null here; a null would throw a
            // NullPointerException.
            val recommendedPaymentAmount = DECIMAL_CURRENCY.format(adjustment.recommendedPaymentAmount!!)

            val adjustmentStrings = adjustment.adjustmentStrings
            val currentPaymentAmountLabel = adjustmentStrings.currentPaymentAmountLabel
            val recommendedPaymentAmountLabel = adjustmentStrings.recommendedPaymentAmountLabel
            val recommendedButton = adjustmentStrings.recommendedButton
            val chooseCustomAmountButton = adjustmentStrings.chooseCustomAmountButton
            val changeEffectiveFromLabel = adjustmentStrings.changeEffectiveFromLabel

            fragment.binding?.listHolder?.apply {
                currentPaymentAmountValue.text = currentPayment
                recommendedPaymentAmountValue.text = recommendedPaymentAmount

                this.currentPaymentAmountLabel.text = currentPaymentAmountLabel
                this.recommendedPaymentAmountLabel.text = recommendedPaymentAmountLabel
                this.recommendedButton.text = recommendedButton
                this.chooseCustomAmountButton.text = chooseCustomAmountButton
                this.changeEffectiveFromLabel.text = changeEffectiveFromLabel
            }

            fragment.setHelpButton(
                adjustmentStrings.helpButtonLabel,
                adjustmentStrings.helpTitle,
                adjustmentStrings.helpBody
            )

            // Equal minimum and maximum leave no range to adjust, so cancel is disabled; for
            // example, 50 and 50.
            if (adjustment.minimumAdjustmentAmount == adjustment.maximumAdjustmentAmount) {
                fragment.disableCancelButton()
            } else {
                fragment.enableCancelButton()
            }

            // Confirm is disabled when the current payment already equals the recommendation, for
            // example both 120.0.
            if (adjustment.currentPayment == adjustment.recommendedPaymentAmount) {
                fragment.disableConfirmButton()
            } else {
                fragment.enableConfirmButton()
            }
        } else {
            val message = adjustment.adjustmentStrings.message
            // Only the first action is used; with no actions, the button's visibility is not
            // changed here.
            val action = adjustment.actions.firstOrNull()
            fragment.binding?.apply {
                textHolder.container.visibility = View.VISIBLE
                textHolder.textView.text = message

                progressHolder.progressLayout.visibility = View.GONE
                listHolder.amountContainer.visibility = View.GONE
                fragment.showLoading()

                if (action != null) {
                    textHolder.button.apply {
                        visibility = View.VISIBLE
                        text = action.text
                        setOnClickListener(EnterReadClickListener(action, fragment))
                    }
                }
            }
            changePaymentAmountAnalytics.track("No recommended payment state")
        }
        // Runs after both branches.
        fragment.showLoading()
    }

    /**
     * The error is reported before the fragment switches to its loading state.
     */
    override fun onError(error: Throwable) {
        fragment.showLoading()
        crashReporting.report(error)
        fragment.showLoadingState()
    }

    override fun onPaymentAmountUpdated(updatedPaymentAmountResponse: UpdatedPaymentAmountResponse) {
        val message = updatedPaymentAmountResponse.message
        val subtitle = updatedPaymentAmountResponse.subtitle
        fragment.binding?.listHolder?.apply {
            successBubble.apply {
                headingText = message
                bodyText = subtitle
                visibility = View.VISIBLE
            }

            errorBubble.visibility = View.GONE
        }

        // Both buttons stay disabled until the reload below sets them again from the new
        // adjustment.
        fragment.disableConfirmButton()
        fragment.disableCancelButton()
        changePaymentAmountAnalytics.track("Successfully changed payment amount")

        fetchSummary(object : SummaryInteractor.SummaryCallback {
            override fun onSummaryLoaded(summary: Summary, context: InteractorCallContext) {
                // Runs first so that the checks below read the reloaded adjustment rather than the
                // earlier one.
                this@AdjustPaymentsPresenter.onSummaryLoaded(summary, context)

                if (adjustment.minimumAdjustmentAmount == adjustment.maximumAdjustmentAmount) {
                    fragment.disableCancelButton()
                } else {
                    fragment.enableCancelButton()
                }

                // The cached amount keeps the first recommendation after reloads (120.0 stays
                // cached when a later load recommends 95.0), so the reloaded one is compared here.
                if (adjustment.currentPaymentAmount.toFloat() == (adjustment.recommendedPaymentAmount?.toFloat() ?: 0f)) {
                    fragment.disableConfirmButton()
                } else {
                    fragment.enableConfirmButton()
                }

                fragment.helpView?.visibility = View.VISIBLE
            }

            override fun onError(e: Throwable) {
                this@AdjustPaymentsPresenter.onError(e)
            }
        }, InteractorCallContext.FORCE_NEW_REQUEST)
    }

    /**
     * An update failure is only reported and the loading state shown; the buttons and bubbles are
     * left as they were.
     */
    override fun onPaymentAmountError(error: Throwable) {
        crashReporting.report(error)
        fragment.showLoadingState()
    }

    /**
     * The account number is read from the session at each call, not from a stored value.
     */
    fun fetchSummary(callback: SummaryInteractor.SummaryCallback, context: InteractorCallContext) {
        summaryInteractor.loadSummary(state.selectedAccount.accountNumber, callback, context)
    }

    /**
     * Lazily caches the recommendation, using 0f when it is null; for example, a first call
     * returning 120.0 keeps returning 120.0 even if a later adjustment recommends 95.0.
     */
    fun getCachedRecommendedAmount(): Float {
        if (cachedRecommendedAmount.isNaN()) {
            cachedRecommendedAmount = adjustment.recommendedPaymentAmount?.toFloat() ?: 0f
        }

        return cachedRecommendedAmount
    }
}
