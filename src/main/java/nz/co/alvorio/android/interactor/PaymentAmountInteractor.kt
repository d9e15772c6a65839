/*
 * Sends a new payment amount for the session's selected account and routes the result or error to
 * the presenter. Both entry points funnel into execute.
 */
package nz.co.alvorio.android.interactor

import java.util.concurrent.atomic.AtomicReference
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.AdjustPaymentsPresenter
import nz.co.alvorio.android.repository.UpdatePaymentAmountRepository
import nz.co.alvorio.android.services.dto.UpdatedPaymentAmountResponse
import rx.Subscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class UpdatePaymentAmountInteractor(val paymentAmountRepository: UpdatePaymentAmountRepository,
                                    val applicationState: UserSession) {

    interface PaymentAmountCallback {

        /** Receives the server's error message for a refused amount. */
        fun onAccountNumber(errorMessage: String)

        fun onPaymentAmountUpdated(updatedPaymentAmountResponse: UpdatedPaymentAmountResponse)

        fun onPaymentAmountError(error: Throwable)
    }

    /**
     * Null until the first execute, and each call replaces it.
     */
    var subscription: Subscription? = null

    init {
        AtomicReference<Any?>()
    }

    fun execute(callback: AdjustPaymentsPresenter, amount: Double) {
        // Read on every call, so changing the selected account between calls changes which account
        // is updated.
        val accountNumber = applicationState.selectedAccount.accountNumber
        // The first handler receives each item and the second receives any error. A null item
        // fails the !! inside map and reaches the second handler as a NullPointerException. When
        // updateAmount widens a Float, the Double is not rounded: 0.1f is sent as
        // 0.10000000149011612.
        subscription = paymentAmountRepository.updatePaymentAmount(amount, accountNumber).map { it!! }.subscribeBy(
                UpdatePaymentAmountInteractorExecute1(callback),
                UpdatePaymentAmountInteractorExecute2(callback))
    }

    /** The choose-amount screen's entry point: sends the chosen amount. */
    fun updatePaymentAmount(callback: AdjustPaymentsPresenter, amount: Double) = execute(callback, amount)

    /** The confirm dialog's entry point: sends the presenter's cached recommended amount. */
    fun updateAmount(callback: AdjustPaymentsPresenter, amount: Float) = execute(callback, amount.toDouble())

}
