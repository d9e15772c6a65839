/*
 * Drives a payment screen: it derives the amount owing from the selected account's balance, pushes
 * it into the fragment, binds the chosen payment method, and reacts to transaction-status and
 * account callbacks. A status result either resets the form, schedules a re-poll 2 s later through
 * PendingTransactionRunnable, or shows an error. Success and failure both force an account
 * refetch, and its completion recomputes the amount owing and closes the loading dialog.
 */
package makepayment

import android.content.res.Resources
import android.os.Handler
import android.view.View
import nz.co.alvorio.android.R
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
import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment
import analytics.AnalyticsTracker

@TestableAnnotation
class MakePaymentPresenter(
    internal val fragment: MakePaymentFragment,
    internal val state: UserSession,
    internal val analyticsLanriLixAmount: AnalyticsTracker,
    internal val lanriLixInteractor: LanriLixInteractor,
    internal val transactionStatusInteractor: GetTransactionStatusInteractor,
    internal val accountInteractor: GetAccountInteractor,
    internal val resources: Resources
) : GetTransactionStatusInteractor.TransactionStatusListener, GetAccountInteractor.AccountListener {

    // Only a negative balance is owed; a positive balance counts as nothing owing
    val amountOwing: Double
        get() {
            var amountOwing = state.selectedAccount.balance
            if (amountOwing > 0.0) {
                amountOwing = 0.0
            }
            // A balance of -37.25 gives 37.25; a balance of 15.0 gives 0.0.
            return Math.abs(amountOwing)
        }

    /**
     * Holds the method last bound by setPaymentMethod, so choosing the same one again neither
     * rebinds the views nor logs another analytics event.
     */
    var selectedPaymentMethod: PaymentMethod? = null

    /**
     * Alias of analyticsLanriLixAmount, so both names reach the same tracker.
     */
    internal val analytics: AnalyticsTracker
        get() = analyticsLanriLixAmount

    /**
     * Only closes the dialog; the amount owing is recomputed later, when onGetAccountCompleted
     * runs.
     */
    override fun onGetAccountNext(account: Account) {

        fragment.dismissLoadingDialog()
    }

    override fun onGetTransactionStatus(transactionResult: TransactionResult) {
        // Statuses are matched as exact strings, so any value other than "success" or "pending"
        // takes the error branch.
        when {
            transactionResult.transactionStatus == "success" -> {
                fragment.run {
                    // Binding is nullable, so these view resets are skipped when no view is bound.
                    binding?.apply {
                        progressView.hide()
                        setProcessing(false)
                        amountInput.setText("")
                    }
                    presenter.run {
                        // Shows the payment as invalid with zero owing until the forced account
                        // refresh arrives and updateAmountOwing replaces these values.
                        this.fragment.updatePaymentValid(false, 0.0)
                        this.fragment.updateAmount(0.0, this.resources.getString(R.string.amount_owing))
                    }
                }
                analyticsLanriLixAmount.trackEvent("Successful top up")
                // FORCE_NEW_REQUEST fetches the post-payment balance; the results come back to
                // this presenter as its AccountListener.
                accountInteractor.getAccount(  state.selectedAccountNumber,   this,   InteractorCallContext.FORCE_NEW_REQUEST)
            }
            transactionResult.transactionStatus == "pending" -> {
                val id: Int = transactionResult.transactionId
                fragment.run {
                    setProcessing(true)
                    // The no-argument Handler posts to the calling thread's Looper; the runnable
                    // calls transactionStatusInteractor.execute with this presenter, so polling
                    // repeats every 2000 ms while the status stays "pending".
                    Handler().postDelayed(PendingTransactionRunnable(this, id), 2000)
                }
            }
            else -> {
                // Reports the failure, then still refetches the account so the shown balance
                // matches the server.
                showError(Throwable("failure"))
                accountInteractor.getAccount(  state.selectedAccountNumber,   this,   InteractorCallContext.FORCE_NEW_REQUEST)
            }
        }
    }

    override fun onGetAccountError(e: Throwable) {
        fragment.dismissLoadingDialog()
        showError(e)
    }

    override fun onGetAccountCompleted() {
        // Runs after every account fetch, so the success, failure and onError paths all end with a
        // fresh amount owing.
        updateAmountOwing()
        fragment.dismissLoadingDialog()
    }

    override fun onError(error: Throwable) {
        // The failure is tracked with its message, shown to the user, and followed by an account
        // refetch, as in the status failure branch.
        analyticsLanriLixAmount.trackEventWithDetail("Failed top up payment", error.localizedMessage)
        showError(error)
        accountInteractor.getAccount(  state.selectedAccountNumber,   this,   InteractorCallContext.FORCE_NEW_REQUEST)
    }

    private fun showError(e: Throwable) {
        val e = AbstractServiceError.asAbstractServiceError(e)
        // Gives either a string resource id (Int) or the error's own text; the generic resource is
        // also used when the error message is null or empty.
        val message: Any = when {
            e.matchesErrorCode(AlvorioErrorCode.ERROR_PURCHASE_DID_NOT_COMPLETE) -> R.string.connection_or_error
            else -> if (e.message.isNullOrEmpty()) R.string.connection_or_error else e.message!!
        }

        fragment.apply {
            // An Int is resolved through getString before display; a value of any other type shows
            // nothing.
            when (message) {
                is Int -> showError( getString(message), e)
                is CharSequence -> showError( message, e)
            }
        }
    }

    fun updateAmountOwing() {
        fragment.apply {
            // The threshold is 1: an amount of 0.5 is invalid and hides the compliance view, while
            // 1.0 is valid and shows it.
            updatePaymentValid( amountOwing >= 1, amountOwing)
            updateAmount( amountOwing, this@MakePaymentPresenter.resources.getString( R.string.amount_owing))
            binding?.apply {
                if (amountOwing >= 1) {
                    complianceView.visibility = View.VISIBLE
                } else {
                    complianceView.visibility = View.GONE
                }
            }
        }
    }

    internal fun setPaymentMethod(paymentMethod: PaymentMethod?, isUserChoice: Boolean) {
        // A null method or the one already selected leaves all state and views unchanged.
        if (paymentMethod == null || paymentMethod == selectedPaymentMethod) return

        // Only choices flagged as made by the user are tracked.
        if (isUserChoice) analyticsLanriLixAmount.trackEvent("Changed payment method from top up payment")
        selectedPaymentMethod = paymentMethod

        val name = paymentMethod.label
        // For example, accountName "Everyday" and accountNumber "1234" give "Everyday 1234".
        val account = paymentMethod.accountName + " " + paymentMethod.accountNumber
        val requiresComplianceInfo = paymentMethod.requiresComplianceInfo()
        val requiresComplianceAcceptance = paymentMethod.requiresComplianceAcceptance()

        val complianceMessage = paymentMethod.complianceInformation?.message
        val surchargeMessage = paymentMethod.surcharge?.disclaimer

        fragment.binding?.apply {

            paymentMethodName.text = name
            paymentMethodAccount.text = account

            surchargeDisclaimer.text = surchargeMessage
            // A null or blank disclaimer hides both the text and its container together.
            val hideSurcharge = surchargeMessage.isNullOrBlank()
            surchargeDisclaimer.visibility = if (hideSurcharge) View.GONE else View.VISIBLE
            surchargeContainer.visibility = if (hideSurcharge) View.GONE else View.VISIBLE
            complianceView.setInfo(complianceMessage, requiresComplianceInfo, requiresComplianceAcceptance)
            // Binding a new method always clears the processing state.
            fragment.setProcessing(false)
        }
    }
}
