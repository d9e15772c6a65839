/*
 * Loads an account summary and reports it through SummaryObserver. The observer returns the call
 * context along with the summary, so the callback can tell a forced load from an ordinary one.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Summary
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.SummaryRepository
import rx.Subscription

@TestableAnnotation
class SummaryInteractor(val summaryRepository: SummaryRepository) {

    interface SummaryCallback {

        fun onSummaryLoaded(summary: Summary, context: InteractorCallContext)

        fun onError(throwable: Throwable)
    }

    var subscription: Subscription = rx.subscriptions.BooleanSubscription()

    /**
     * Same object as subscription, exposed read-only.
     */
    val subscriptions: Subscription
        get() = subscription

    /** loadSummary where no context means a load that may reuse the cached summary. */
    fun loadPaymentOptions(accountNumber: String, callback: SummaryCallback, context: InteractorCallContext?) =
        loadSummary(accountNumber, callback, context ?: InteractorCallContext.DONT_FORCE_NEW_REQUEST)


    fun loadSummary(accountNumber: String, callback: SummaryCallback, context: InteractorCallContext) {
        // Only FORCE_NEW_REQUEST clears the repository, and it does so before loadSummary is
        // called.
        if (InteractorCallContext.FORCE_NEW_REQUEST == context) {
            summaryRepository.clear()
        }
        subscription = summaryRepository.loadSummary(accountNumber).subscribe(SummaryObserver(callback, context))
    }

}
