/*
 * Fills the three columns of the insights screen when a BillingPeriodHolder event arrives on the
 * EventBus. Column 1 shows the event's period, column 2 the matching period from last year, and
 * column 3 an average over last year's billing. onEvent stores the period and its match in fields,
 * sets view visibility from the property count and the period's consumerId, and then writes
 * formatted cost and usage text. With isCompare set, the comparison layout is hidden and only
 * column 1 is filled. onEvent runs only while the presenter is registered on bus.
 */
package nz.co.alvorio.android.presenter

import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import dates.formatForDisplay
import app.results.BillingPeriodHolder
import app.crypto.BillingUnitFormatter
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.BillingPeriod
import nz.co.alvorio.android.ui.dashboard.InsightsStatsFragment
import java.util.Locale

class InsightsStatsPresenter(
    private val view: InsightsStatsFragment,
    private val mBus: EventBus,
    private val mState: UserSession,
    private val billingUnitFormatter: BillingUnitFormatter,
    private val isCompare: Boolean
) {

    /** The bus the fragment registers this presenter on while started. */
    val bus: EventBus get() = mBus

    private var currentPeriod: BillingPeriod? = null
    private var lastYearPeriod: BillingPeriod? = null

    /**
     * No threadMode is given, so EventBus calls this on the posting thread; because it changes
     * views, the event must be posted on the main thread.
     */
    @Subscribe
    fun onEvent(event: BillingPeriodHolder) {
        val currentAccount = mState.selectedAccount
        // More than one open property switches every visibility rule below into multi-property
        // mode.
        val isMultiProperty = currentAccount.openProperties.size > 1
        currentPeriod = event.billingPeriod
        // The match can be null, and column 2 then gets null for every value.
        lastYearPeriod =
            event.billingPeriod.findMatchingPeriodLastYear(mState.billingPeriods, isMultiProperty)
        val usageMetric = billingUnitFormatter.getUnitLabel(currentAccount)
        currentPeriod?.let { cp ->
            if (!isCompare) {
                // With consumerId 0 on a multi-property account, the usage rows are hidden but
                // cost rows stay visible; totalUsage3 is not touched here.
                if (cp.consumerId == 0 && isMultiProperty) {
                    view.usagePerDay1.visibility = View.INVISIBLE
                    view.usageDescription1.visibility = View.INVISIBLE
                    view.totalUsage1.visibility = View.INVISIBLE
                    view.usagePerDay2.visibility = View.INVISIBLE
                    view.usageDescription2.visibility = View.INVISIBLE
                    view.totalUsage2.visibility = View.INVISIBLE
                    view.usagePerDay3.visibility = View.INVISIBLE
                    view.usageDescription3.visibility = View.INVISIBLE
                } else {
                    // totalUsage2 is only ever made visible in this branch, never hidden, so
                    // without a match it keeps the visibility it already had.
                    val showTotalUsage = lastYearPeriod != null
                    view.usagePerDay1.visibility = View.VISIBLE
                    view.usageDescription1.visibility = View.VISIBLE
                    view.totalUsage1.visibility = View.VISIBLE
                    view.usagePerDay2.visibility = View.VISIBLE
                    view.usageDescription2.visibility = View.VISIBLE
                    view.usagePerDay3.visibility = View.VISIBLE
                    view.usageDescription3.visibility = View.VISIBLE
                    if (showTotalUsage) {
                        view.totalUsage2.visibility = View.VISIBLE
                    }

                    if (isMultiProperty) {
                        view.hideThirdUsage()
                    }
                }

                // This check runs after the one above and can undo it. For consumerId 5 with
                // several properties, usagePerDay3 is set visible above and then hidden here with
                // the rest of column 3. For consumerId 0 with several properties, the usage rows
                // hidden above are made visible again here before hideThirdUsage runs.
                if (cp.consumerId != 0 && isMultiProperty) {
                    view.heading3.visibility = View.INVISIBLE
                    view.costPerDay3.visibility = View.INVISIBLE
                    view.costDescription3.visibility = View.INVISIBLE
                    view.usagePerDay3.visibility = View.INVISIBLE
                    view.usageDescription3.visibility = View.INVISIBLE
                } else {
                    view.heading3.visibility = View.VISIBLE
                    view.costPerDay3.visibility = View.VISIBLE
                    view.costDescription3.visibility = View.VISIBLE
                    view.usagePerDay3.visibility = View.VISIBLE
                    view.usageDescription3.visibility = View.VISIBLE
                    if (isMultiProperty) {
                        view.hideThirdUsage()
                    }
                }

                // Every column 2 value is set on each event, either from the match or as null.
                lastYearPeriod?.let { lyp ->
                    view.showCostPerDay2(lyp.averagePricePerDay)
                    view.showTotalCost2(lyp.totalValue.toDouble())

                    view.showUsagePerDay2(lyp.averageUnitsPerDay, usageMetric)
                    view.showTotalUsage2(usageMetric, lyp.totalUnits)
                } ?: run {
                    view.showCostPerDay2(null)
                    view.showTotalCost2(null)
                    view.showUsagePerDay2(null, usageMetric)
                    view.showTotalUsage2(usageMetric, null)
                }

                // The average is taken over every billing period in the session, not over the
                // event's period.
                val avgYearData =
                    mState.billingPeriods.getAverageYearlyBilling(isMultiProperty)
                val year = avgYearData.lastYearStartDate.formatForDisplay()
                val months = avgYearData.lastYearNumberOfMonths
                // The heading is built with the device's default locale from the formatted start
                // date and the month count.
                view.heading3.text =
                    String.format(Locale.getDefault(), view.getString(R.string.average_from_to_current), year, months)
                // A value of -1.0f in either average blanks both figures. For example, a cost of
                // 4.2 with usage of -1.0 still shows null for cost.
                if (avgYearData.lastYearAverageCostPerDay == -1.0f || avgYearData.lastYearAverageKWHPerDay == -1.0f) {
                    view.showCostPerDay3(null)
                    view.showUsagePerDay3(null, usageMetric)
                } else {
                    view.showCostPerDay3(avgYearData.lastYearAverageCostPerDay.toDouble())
                    view.showUsagePerDay3(avgYearData.lastYearAverageKWHPerDay.toDouble(), usageMetric)
                }
            } else {
                // In compare mode, columns 2 and 3 are hidden and only column 1 below is filled.
                view.comparisonLayout.visibility = View.GONE
            }

            val isClosed = cp.isClosed
            // A closed period gets the "actual" heading and an open one gets the estimated
            // heading.
            view.heading1.setText(if (isClosed) R.string.bal_ttl_actual else R.string.bal_ttl_esimated)

            val averagePricePerDay = cp.averagePricePerDay
            val decimalCurrency = MoneyFormats.DECIMAL_CURRENCY
            view.costPerDay1.text = decimalCurrency.format(averagePricePerDay)
            val totalValue = cp.totalValue
            view.costDescription1.setText(R.string.usg_curr_bal_desc)
            // The total is converted to Double before it goes through the same currency format as
            // the per-day cost.
            view.totalCost1.setFormattedText(
                R.string.usg_curr_bal_total_cost_fmt,
                decimalCurrency.format(totalValue.toDouble()))

            val averageUnitsPerDay = cp.averageUnitsPerDay
            view.usagePerDay1.setFormattedText(
                R.string.usg_curr_bal_lbl_fmt,
                MoneyFormats.DECIMAL_ONE_PLACE.format(averageUnitsPerDay), usageMetric)
            val totalUnits = cp.totalUnits
            view.usageDescription1.setText(R.string.usg_curr_bal_usage_desc)
            // The total units are passed unformatted to the format string, unlike the per-day
            // figure, which goes through DECIMAL_ONE_PLACE.
            view.totalUsage1.setFormattedText(
                R.string.usg_curr_bal_total_units_fmt, totalUnits, usageMetric)
        }
    }
}
