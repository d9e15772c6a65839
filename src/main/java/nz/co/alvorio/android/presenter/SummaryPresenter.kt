package nz.co.alvorio.android.presenter

import app.alerts2.AppUpdateListener
import android.view.View
import app.logging.CrashReporter
import nz.co.alvorio.android.core.MoneyFormats.DECIMAL_CURRENCY
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.InteractorCallContext
import nz.co.alvorio.android.interactor.SummaryInteractor
import nz.co.alvorio.android.model.Summary
import nz.co.alvorio.android.ui.dashboard.summary.CardAdapter
import nz.co.alvorio.android.ui.dashboard.summary.HealthCheckCard
import nz.co.alvorio.android.ui.dashboard.summary.PaymentPlanCard
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment
import analytics.AnalyticsTracker

/**
 * Presents the summary cards in [SummaryFragment].
 */
class SummaryPresenter(
    private val view: SummaryFragment,
    private val state: UserSession,
    private val interactor: SummaryInteractor,
    private val summaryRepository: AppUpdateListener,
    private val crashReporting: CrashReporter,
    private val analytics: AnalyticsTracker,
) : SummaryInteractor.SummaryCallback {
    /**
     * Read once, on first use; a later account change is not reflected, and no selected account
     * gives an empty string.
     */
    private val accountNumber: String by lazy {
        state.selectedAccount?.accountNumber ?: ""
    }
    /** Loads the account's summary cards, reusing a request already in flight. */
    fun fetchOrLoadData() {
        view.binding?.loadingBar?.show()
        interactor.loadSummary(accountNumber, this, InteractorCallContext.DONT_FORCE_NEW_REQUEST)
    }

    /** Tracks the screen and checks the store for an update to announce. */
    fun trackAndCheckAnnouncements() {
        analytics.trackScreen("Home")
        summaryRepository.appUpdateDelegate.start()
    }

    fun cancelLoadData() {
        interactor.subscription.unsubscribe()
    }

    override fun onSummaryLoaded(summary: Summary, context: InteractorCallContext) {
        // - Create list of cards from network response
        val paymentPlanCard = with(summary.paymentPlan) {
            PaymentPlanCard(title, DECIMAL_CURRENCY.format(paymentAmount), paymentFrequency, nextPayment.description)
        }
        val healthcheckCard = summary.healthcheck?.let {
            HealthCheckCard(it.title, it.subheading, it.message, it.actions)
        }
        // Because the payment plan card is never null, this list always holds at least one card.
        val cards = listOfNotNull(paymentPlanCard, healthcheckCard)
        // - Check if there are any cards to show in the RecyclerView
        if (cards.isEmpty()) {
            // - Show error state
            view.showEmptyState()
            analytics.trackEvent("Error screen", "No cards to show")

        } else {
            val accountNumber = this.accountNumber
            // The binding can be null if the view is gone, in which case the cards are skipped.
            val binding = view.getmBinding()
            binding?.let {
                // - Hide progress bar overlay
                binding.loadingBar.hide()
                // - Hide error state
                (binding.emptyState.value as View).visibility = View.GONE
                // - Show recycler view
                binding.recyclerView.visibility = View.VISIBLE
                // - Set adapter for card list
                binding.recyclerView.adapter = CardAdapter(accountNumber, cards)
            }
        }
    }

    /**
     * Failures are reported to crash reporting and tracked as an error screen event.
     */
    override fun onError(e: Throwable) {
        // - Log crash
        crashReporting.report(e)
        // - Show error state
        view.showEmptyState()
        analytics.trackEvent("Error screen", "Summary endpoint failed")
    }
}
