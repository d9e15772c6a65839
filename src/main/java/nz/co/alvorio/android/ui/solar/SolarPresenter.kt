package nz.co.alvorio.android.ui.solar

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.crypto.BillingUnitFormatter
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.HalfHourUsage
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.model.generateDailyUsages
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.graph.solar.SolarGraphAdapter
import period.PeriodModel
import java.util.Calendar
import java.util.Date
import analytics.AnalyticsTracker

/**
 * @param state the session state
 * @param contract the interactor that allows for the retrieval of usages
 */
class SolarPresenter(
    val fragment: SolarFragment,
    val periodModel: PeriodModel,
    val billingUnitFormatter: BillingUnitFormatter,
    val state: UserSession,
    private val contract: GetHalfHourReadForCurrentPropertyInteractor,
    val analytics: AnalyticsTracker
) : GetHalfHourReadForCurrentPropertyInteractor.Callback2 {
    lateinit var halfHourUsages: ArrayList<HalfHourUsage>

    /**
     * Loads the last three months of half-hour reads for the current property, up to now. A
     * missing selected date is set to today, so the graph centres on the latest day.
     */
    fun startPresenting() {
        val now = Date()
        if (periodModel.selectedDate == null) {
            periodModel.selectedDate = now
        }
        val from = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.time
        fragment.showLoading()
        contract.execute(from, now, this)
    }

    /**
     * Cancels the running load, so no result reaches a stopped fragment.
     */
    fun stopPresenting() {
        contract.unSubscribe()
    }

    /**
     * Copies only usages that have a usage date, so the binary search below never compares a null
     * date. Replaces any list from an earlier load.
     */
    override fun onUsagesLoaded(currentProperty: Property, halfHourUsages: List<HalfHourUsage>) {
        this.halfHourUsages = ArrayList()
        for (usage in halfHourUsages) {
            usage.usageDate?.also { this.halfHourUsages.add(usage) }
        }

        with(fragment) {
            hideLoading()
            binding?.also { binding ->
                if (binding.placeholderText.isVisible) {
                    binding.placeholderText.isInvisible = true
                    binding.graphContainer.isVisible = true
                }
            }
        }

        // Checks the filtered list, so a list whose usages all lack dates is shown as an error.
        if (this.halfHourUsages.isEmpty() || periodModel.selectedDate == null) {
            fragment.showPropertyError(currentProperty.name)
            return
        }

        // Daily usages come from the filtered list too, one bar per day, so a bar's position is its
        // day's index in the list the centre index is found in.
        val dailyUsages = this.halfHourUsages.generateDailyUsages()
        // The binary search assumes the filtered list is sorted by usage date in ascending order.
        val indexOfDate: Int =
            this.halfHourUsages.binarySearch { usage ->
                compareValues(usage.usageDate, periodModel.selectedDate)
            }
        // A negative search result means the selected date has no exact match
        val newCenterItemIndex =
            when {
                indexOfDate >= 0 -> {
                    indexOfDate
                }
                // With no exact match, a selected date before the last usage centres on the first
                // item and any later date centres on the last one.
                periodModel.selectedDate.before(this.halfHourUsages.last().usageDate) -> {
                    0
                }
                else -> {
                    this.halfHourUsages.lastIndex
                }
            }

        fragment.graphAdapter.items = dailyUsages
        // The listener and initial position are set only while the binding exists, so a load after
        // the view is gone changes nothing on screen.
        fragment.binding?.also { binding ->
            binding.scrollableGraph.onNewCenterBar = fragment::onNewCenterBar
            binding.scrollableGraph.setInitialCenteredBarPosition(newCenterItemIndex)
        }
    }

    /**
     * A message response is shown as a property error and is tracked as a non feed-in property
     * selection.
     */
    override fun onMessage(message: String) {
        fragment.hideLoading()
        fragment.showPropertyError(message)
        analytics.trackEvent("non feed-in property selected")
    }

    override fun onError(throwable: Throwable) {
        fragment.hideLoading()
        fragment.baseActivity.showServiceError(AbstractServiceError.fromThrowable(throwable))
    }
}
