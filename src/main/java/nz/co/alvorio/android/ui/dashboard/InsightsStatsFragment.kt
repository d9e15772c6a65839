/*
 * Shows a three-row grid of insight figures: each row has cost and usage per day with
 * descriptions, and rows 1 and 2 also have totals. onCreate injects the presenter. onStart and
 * onStop register and unregister the presenter on its bus, so it receives events only while the
 * fragment is started. onViewCreated binds every view. The presenter then pushes values through
 * the show and hide methods, which turn a null value into a dash or a future-tense description,
 * and the column-1 getters expose row 1 again.
 */
package nz.co.alvorio.android.ui.dashboard

import android.os.Bundle
import android.view.View
import app.ui.binding.ImageViewHolder
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.presenter.InsightsStatsPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.overrides.TextView

class InsightsStatsFragment : BaseFragment() {

    /**
     * Supplied by the component injection in onCreate, so it must not be read before that call
     * runs.
     */
    @Inject
    lateinit var mPresenter: InsightsStatsPresenter

    /**
     * All view fields below are assigned only in onViewCreated, and reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var heading1: TextView

    lateinit var row1Cost: TextView

    lateinit var row1CostDescription: TextView

    lateinit var row1TotalCost: TextView

    lateinit var row1Usage: TextView

    lateinit var row1UsageDescription: TextView

    lateinit var row1TotalUsage: TextView

    lateinit var costPerDay2: TextView

    lateinit var costDescription2: TextView

    lateinit var totalCost2: TextView

    lateinit var usagePerDay2: TextView

    lateinit var usageDescription2: TextView

    lateinit var totalUsage2: TextView

    /**
     * Row 3 has no total-cost or total-usage views, unlike rows 1 and 2.
     */
    lateinit var heading3: TextView

    lateinit var costPerDay3: TextView

    lateinit var costDescription3: TextView

    lateinit var usagePerDay3: TextView

    lateinit var usageDescription3: TextView

    lateinit var comparisonLayout: View

    /**
     * INVISIBLE keeps the two usage views' space, so row 3 stays
     * aligned with the rows above.
     */
    fun hideThirdUsage() {
        usagePerDay3.visibility = View.INVISIBLE
        usageDescription3.visibility = View.INVISIBLE
    }

    /**
     * A null value shows a dash instead of a currency amount.
     */
    fun showCostPerDay2(value: Double?) {
        if (value != null) {
            costPerDay2.text = MoneyFormats.DECIMAL_CURRENCY.format(value)
        } else {
            costPerDay2.text = "-"
        }
    }

    /**
     * A null total switches the description to its future wording and removes the total with GONE,
     * so the line takes no space. A value restores the current wording, fills the total and makes
     * it VISIBLE again.
     */
    fun showTotalCost2(value: Double?) {
        if (value != null) {
            costDescription2.setText(R.string.insights_cost_description)
            totalCost2.setFormattedText(
                    R.string.insights_total_cost,
                    MoneyFormats.DECIMAL_CURRENCY.format(value)
            )
            totalCost2.visibility = View.VISIBLE
        } else {
            costDescription2.setText(R.string.insights_cost_description_future)
            totalCost2.visibility = View.GONE
        }
    }

    /**
     * This mirrors showTotalCost2. A non-null total sets it VISIBLE again, so a reused view
     * recovers after an earlier null.
     */
    fun showTotalUsage2(unit: String?, value: Int?) {
        if (value != null) {
            usageDescription2.setText(R.string.insights_usage_description)
            totalUsage2.setFormattedText(R.string.insights_total_usage_unit, value, unit)
            totalUsage2.visibility = View.VISIBLE
        } else {
            usageDescription2.setText(R.string.insights_usage_description_future)
            totalUsage2.visibility = View.GONE
        }
    }

    /**
     * Takes the value before the unit, the reverse of showTotalUsage2. The value is formatted with
     * DECIMAL_ONE_PLACE and placed with the unit into the per-day string, or replaced by a dash
     * when null.
     */
    fun showUsagePerDay2(value: Double?, unit: String?) {
        if (value != null) {
            usagePerDay2.setFormattedText(
                    R.string.insights_per_day,
                    MoneyFormats.DECIMAL_ONE_PLACE.format(value),
                    unit
            )
        } else {
            usagePerDay2.text = "-"
        }
    }

    /**
     * Same handling as showCostPerDay2, applied to row 3.
     */
    fun showCostPerDay3(value: Double?) {
        if (value != null) {
            costPerDay3.text = MoneyFormats.DECIMAL_CURRENCY.format(value)
        } else {
            costPerDay3.text = "-"
        }
    }

    fun showUsagePerDay3(value: Double?, unit: String?) {
        if (value != null) {
            usagePerDay3.setFormattedText(
                    R.string.insights_per_day,
                    MoneyFormats.DECIMAL_ONE_PLACE.format(value),
                    unit
            )
        } else {
            usagePerDay3.text = "-"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_insights_stats
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the screen's subcomponent around an ImageViewHolder wrapping this fragment and
        // injects mPresenter. This must follow super.onCreate and come before onStart, which reads
        // mPresenter.
        alvorioApplication.component.insightsStatsComponent(ImageViewHolder(this)).inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is registered only between onStart and onStop, so bus events reach it only
        // while the fragment is started, and the register and unregister calls must stay paired.
        mPresenter.bus.register(mPresenter)
    }

    override fun onStop() {
        super.onStop()
        mPresenter.bus.unregister(mPresenter)
    }

    /**
     * This sets viewCreated before any view is bound. Every lateinit view here must be assigned
     * before a show or hide method is called, or that call throws.
     */
    // Column 1 under the names the presenter reads it by.
    val costPerDay1: TextView get() = row1Cost
    val costDescription1: TextView get() = row1CostDescription
    val totalCost1: TextView get() = row1TotalCost
    val usagePerDay1: TextView get() = row1Usage
    val usageDescription1: TextView get() = row1UsageDescription
    val totalUsage1: TextView get() = row1TotalUsage

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        heading1 = view.findViewById(R.id.insightsStatsHeading1)
        // The three rows share the same child IDs, so each lookup is scoped to its row container;
        // searching the whole view would return the first match every time.
        val row1 = view.findViewById<View>(R.id.insightsStatsRow1)
        row1Cost = row1.findViewById(R.id.insightsStatsCost)
        row1CostDescription = row1.findViewById(R.id.insightsStatsCostDescription)
        row1TotalCost = row1.findViewById(R.id.insightsStatsTotalCost)
        row1Usage = row1.findViewById(R.id.insightsStatsUsage)
        row1UsageDescription = row1.findViewById(R.id.insightsStatsUsageDescription)
        row1TotalUsage = row1.findViewById(R.id.insightsStatsTotalUsage)
        val row2 = view.findViewById<View>(R.id.insightsStatsRow2)
        costPerDay2 = row2.findViewById(R.id.insightsStatsCost)
        costDescription2 = row2.findViewById(R.id.insightsStatsCostDescription)
        totalCost2 = row2.findViewById(R.id.insightsStatsTotalCost)
        usagePerDay2 = row2.findViewById(R.id.insightsStatsUsage)
        usageDescription2 = row2.findViewById(R.id.insightsStatsUsageDescription)
        totalUsage2 = row2.findViewById(R.id.insightsStatsTotalUsage)
        heading3 = view.findViewById(R.id.insightsStatsHeading3)
        // Row 3 binds only cost and usage with their descriptions, matching its smaller set of
        // fields.
        val row3 = view.findViewById<View>(R.id.insightsStatsRow3)
        costPerDay3 = row3.findViewById(R.id.insightsStatsCost)
        costDescription3 = row3.findViewById(R.id.insightsStatsCostDescription)
        usagePerDay3 = row3.findViewById(R.id.insightsStatsUsage)
        usageDescription3 = row3.findViewById(R.id.insightsStatsUsageDescription)
        comparisonLayout = view.findViewById(R.id.comparisonLayout)
    }
}
