/*
 * Drives a top-up payment screen. It turns the session account's negative balance into an amount
 * owing capped at 5000, then configures the fragment's amount input, hint and compliance views
 * from it. Transaction status callbacks do one of three things: reset the input after success,
 * post a retry for a pending transaction after two seconds, or show an error. Success and failure
 * both force a fresh account request, whose completion callback runs refreshAmountState again.
 * Service errors become either the service's own message or a generic purchase-failed string, and
 * payment method changes update the labels, surcharge and compliance details.
 */
package nz.co.alvorio.android.ui.paymentoptions.lanrilix

import analytics.AnalyticsTracker
import android.content.res.Resources
import android.os.Handler
import android.text.InputFilter
import android.view.View
import kotlin.properties.Delegates
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.GetAccountInteractor
import nz.co.alvorio.android.interactor.GetTransactionStatusInteractor
import nz.co.alvorio.android.interactor.InteractorCallContext
import nz.co.alvorio.android.interactor.LanriLixInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.model.TransactionResult
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import lanrilix.PendingTopUpRunnable

@TestableAnnotation
class LanriLixPresenter(
    val fragment: LanriLixFragment,
    val state: UserSession,
    val analytics: AnalyticsTracker,
    val lanriLixInteractor: LanriLixInteractor,
    val transactionStatusInteractor: GetTransactionStatusInteractor,
    private val getAccountInteractor: GetAccountInteractor,
    val resources: Resources
) : GetTransactionStatusInteractor.TransactionStatusListener, GetAccountInteractor.AccountListener {
    // Outstanding balance that can be paid, capped at 5000
    var amountOwing: Double = 0.0

    /**
     * Reading this before its first assignment throws IllegalStateException; refreshAmountState
     * and setAmountToPay both assign it.
     */
    var amountToPay: Double by Delegates.notNull()

    var selectedPaymentMethod: PaymentMethod? = null

    /** The most that can be paid: the owing amount that refreshAmountState caps. */
    val maxAmount: Double
        get() = amountOwing

    /**
     * The property already produces a JVM getter named getAmountToPay, so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("getAmountToPayValue")
    fun getAmountToPay(): Double = amountToPay

    /**
     * Takes whole numbers only; for example, 25 is stored as 25.0.
     */
    fun setAmountToPay(amount: Int) {
        amountToPay = amount.toDouble()
    }

    /**
     * Only hides the loader; the amounts are recomputed later, in onGetAccountCompleted.
     */
    override fun onGetAccountNext(account: Account) {
        fragment.hideLoading()
    }

    override fun onGetAccountError(e: Throwable) {
        fragment.hideLoading()
        showError(e)
    }

    /**
     * The error's localized message serves as the failure label for analytics. A forced account
     * reload follows, so the amounts are rebuilt from fresh data once it completes.
     */
    override fun onError(error: Throwable) {
        val paymentType = error.localizedMessage
        analytics.trackFailure("Failed top up payment", paymentType)
        showError(error)
        getAccountInteractor.getAccount(
            state.selectedAccountNumber,
            this,
            InteractorCallContext.FORCE_NEW_REQUEST
        )
    }

    override fun onGetAccountCompleted() {
        refreshAmountState()
        fragment.hideLoading()
    }

    override fun onGetTransactionStatus(transactionResult: TransactionResult) {
        when (transactionResult.transactionStatus) {
            "success" -> {
                fragment.binding?.progress?.progress = 0
                fragment.binding?.let {
                    fragment.setPayEnabled(false)
                    it.amountInput.also {
                        it.setText("")
                        it.clearFocus()
                    }
                }
                fragment.presenter.apply {
                    // Example: owing 120.0 and paying 50.0 leaves 70.0, and anything above 5000 is
                    // cut to 5000.0. refreshAmountState then recomputes the owing amount from the
                    // session account's balance.
                    val remaining = amountOwing - amountToPay
                    amountOwing = if (remaining > 5000) 5000.0 else remaining
                    amountToPay = 0.0
                    refreshAmountState()
                }
                analytics.trackEvent("Successful top up")
                // Requests fresh account data so that the post-payment balance feeds
                // onGetAccountCompleted.
                getAccountInteractor.getAccount(
                    state.selectedAccountNumber,
                    this,
                    InteractorCallContext.FORCE_NEW_REQUEST
                )
            }
            "pending" -> {
                val transactionId = transactionResult.transactionId
                // Pay is re-enabled, and PendingTopUpRunnable is posted with the transaction id
                // after 2000 ms. The no-argument Handler binds to the calling thread's Looper,
                // which must exist.
                fragment.setPayEnabled(true)
                Handler().postDelayed(
                    PendingTopUpRunnable(transactionId, fragment),
                    2000L
                )
            }
            else -> {
                // Any status other than "success" or "pending", including unexpected strings, is
                // treated as a failure.
                showError(Throwable("failure"))
                getAccountInteractor.getAccount(
                    state.selectedAccountNumber,
                    this,
                    InteractorCallContext.FORCE_NEW_REQUEST
                )
            }
        }
    }

    internal fun refreshAmountState() {
        // Example: a balance of -7200.0 gives an owing amount of 5000.0 after the cap, and a zero
        // or positive balance gives 0.0. Input and pay are enabled only from 1.0 upwards, so a
        // balance of -0.50 leaves them disabled.
        val balance = state.selectedAccount.balance
        amountOwing = 0.0
        if (balance < 0) {
            amountOwing = state.selectedAccount.absBalance
        }

        if (amountOwing > 5000) {
            amountOwing = 5000.0
        }

        amountToPay = 0.0

        val enabled = amountOwing >= 1

        // toInt truncates, so an owing amount of 250.75 becomes a limit of 250 for the input
        // filter and the hint.
        val absBalance = amountOwing.toInt()

        // Always 0 here, because amountToPay was just reset.
        val initialTopUp = amountToPay.toInt()

        // Both binding blocks are skipped when the fragment has no view, but the numeric state
        // above is still updated.
        fragment.binding?.also {
            it.amountInput.isEnabled = enabled
            it.payButton.isEnabled = enabled
            it.complianceView.setPaymentValid(false)
            it.summaryText.visibility = View.INVISIBLE
            it.hintText.visibility = View.VISIBLE
        }

        fragment.binding?.also {
            it.hintText.text =
                fragment.getString(R.string.lanrilix_title_enter_payment_amount)
            val numberFormat = MoneyFormats.DECIMAL_CURRENCY_OPTIONAL
            val absBalanceString = numberFormat.format(absBalance)

            fragment.showTotal(initialTopUp)

            val minimumText = numberFormat.format(1)

            it.summaryText.text =
                fragment.getString(R.string.lanrilix_quickhelp_minimum, minimumText,
                    absBalanceString)

            it.amountInput.isFocusable = true

            it.root.setOnClickListener { _ ->
                fragment.hideKeyboard(it.amountInput)
            }

            it.amountInput.filters = arrayOf<InputFilter>(AmountInputFilter(absBalance, fragment))
            fragment.updateAmountHint(absBalance)
            it.amountInput.addTextChangedListener(fragment)
        }

        val maximumTopUpAmount = state.selectedAccount.maximumTopUpAmount
        val complianceView = fragment.binding?.complianceView

        // The compliance view is hidden only when a maximum top-up is given and is at most 1; a
        // missing maximum keeps it visible.
        if (null == maximumTopUpAmount || maximumTopUpAmount.toDouble() > 1) {
            complianceView?.visibility = View.VISIBLE
        } else {
            complianceView?.visibility = View.GONE
        }
    }

    internal fun showError(error: Throwable) {
        val ae = AbstractServiceError.fromThrowable(error)
        // The generic purchase-failed resource id is used for that error code or when the service
        // message is null or empty; otherwise the service message text is used.
        val message: Any? =
            if (ae.matchesErrorCode(AlvorioErrorCode.ERROR_PURCHASE_DID_NOT_COMPLETE)
                || ae.message == null
                || ae.message?.isEmpty() == true
            ) {
                R.string.error_purchase_did_not_complete
            } else {
                ae.message
            }

        // Handles the two shapes of message: text is shown directly, while a resource id is first
        // resolved to its string.
        when (message) {
            is CharSequence -> fragment.showError(message, ae)
            is Int -> {
                fragment.showError(fragment.getString(message as Int), ae)
            }
        }
    }

    /**
     * A null method is ignored entirely. Reselecting an equal method returns early, so neither the
     * analytics event nor the UI update repeats. The stored selection changes even when the
     * fragment has no view.
     */
    fun setPaymentMethod(paymentMethod: PaymentMethod?, manualChange: Boolean) {
        if (paymentMethod != null) {
            if (paymentMethod == selectedPaymentMethod) {
                return
            }
            if (manualChange) {
                analytics.trackEvent("Changed payment method from top up payment")
            }

            selectedPaymentMethod = paymentMethod

            val label: String = paymentMethod.label
            val accountText: String =
                paymentMethod.accountName + " " + paymentMethod.accountNumber
            val requiresCompliance: Boolean = paymentMethod.requiresComplianceInfo()
            val requiresConsent: Boolean = paymentMethod.requiresComplianceAcceptance()
            val complianceMessage: String? = paymentMethod.complianceInformation?.message
            val disclaimerText: String? = paymentMethod.surcharge?.disclaimer

            fragment.binding?.also {
                it.paymentMethodLabel.text = label
                it.accountLabel.text = accountText
                it.surchargeText.apply {
                    text = disclaimerText
                    // A blank or missing disclaimer hides the surcharge text, and the surcharge
                    // row copies that visibility.
                    visibility = if (disclaimerText.isNullOrBlank()) View.GONE else View.VISIBLE
                }
                it.surchargeRow.visibility = it.surchargeText.visibility
                it.complianceView.setComplianceInfo(
                    complianceMessage, requiresCompliance,
                    requiresConsent
                )
                // Pay is disabled after every applied change of method while a view exists.
                fragment.setPayEnabled(false)
            }
        }
    }
}
