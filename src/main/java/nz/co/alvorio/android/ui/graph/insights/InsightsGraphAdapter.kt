/*
 * Turns a list of PeriodData into stacked LayeredBar views, one per period. The colours field must
 * be set before the first view holder is created, because onCreateViewHolder passes it into each
 * BarViewHolder. Each bind sets click and long-click callbacks that carry the item position. It
 * then builds segments from the period's values and labels the bar with a month abbreviation and
 * the end day.
 */
package nz.co.alvorio.android.ui.graph.insights

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bargraph.BarValue
import nz.co.alvorio.android.ui.dashboard.PeriodData
import nz.co.alvorio.android.ui.widget.graph.LayeredBar
import colours.AccountUsage
import dates.DateUtils2

class InsightsGraphAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BarViewHolder(val barView: LayeredBar, val colours: AccountUsage) :
        RecyclerView.ViewHolder(barView) {
        companion object {
            const val viewType = 0
        }
    }

    /**
     * Read in onCreateViewHolder, so reading it there before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colours: AccountUsage
    var periods: List<PeriodData> = listOf()
    var onBarClicked: (Int) -> Unit = {}
    var onBarLongClicked: (Int) -> Unit = {}

    override fun getItemCount(): Int = periods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val barViewHolder = holder as BarViewHolder
        val period = periods[position]
        val onClickActionListener = OnClickActionListener { onBarClicked(position) }

        val startDate = period.period.startDate

        barViewHolder.barView.setOnClickListener(onClickActionListener)

        barViewHolder.barView.setOnLongClickListener(
            OnLongClickActionListener { onBarLongClicked(position) }
        )

        // segment colours are looked up by key in the account's colour map
        barViewHolder.barView.buildSegments {
            if (period.period.isClosed) {
                // A closed period gets a single totalValue segment. Each !! lookup throws if that
                // key is missing from usageColours.
                it.addSegment(BarValue(period.period.totalValue, barViewHolder.colours.usageColours[2]!!.colour))
            } else {
                it.addSegment(BarValue(period.period.totalValue, barViewHolder.colours.usageColours[0]!!.colour))
                // Credit is divided by premiumRatio before it is added to coveredCost. For
                // example, coveredCost 10, credit 6 and premiumRatio 2 give 10 + 3 = 13.
                val portenSplashedByCredit = (period.period.coveredCost + (period.credit / period.period.premiumRatio))
                it.addSegment(BarValue(portenSplashedByCredit, barViewHolder.colours.usageColours[3]!!.colour))
                // This is unitsUsedValue minus the amount above. With unitsUsedValue 20 in the
                // example, it is 20 - 10 - 3 = 7.
                val portionNotSplashedByCredit = period.period.unitsUsedValue - period.period.coveredCost - (period.credit / period.period.premiumRatio)
                // Only a positive remainder adds a segment. Its value is coveredCost plus the
                // remainder, so 10 + 7 = 17 in the example.
                if (portionNotSplashedByCredit > 0) {
                    // A pending auto-purchase for a customer who is not vanilla uses
                    // usageColours[4]. Every other case uses defaultColour.
                    val fillColour = if (period.period.isAutoPurchasePending && !period.period.isVanillaCustomer) {
                        barViewHolder.colours.usageColours[4]!!.colour
                    } else {
                        barViewHolder.colours.defaultColour
                    }
                    it.addSegment(
                        BarValue(
                            period.period.coveredCost +
                                (period.period.unitsUsedValue -
                                    period.period.coveredCost -
                                    (period.credit / period.period.premiumRatio)),
                            fillColour
                        )
                    )
                }
                // In an open period the coveredCost segment is always added last, after the
                // optional remainder segment.
                it.addSegment(BarValue(period.period.coveredCost, barViewHolder.colours.usageColours[2]!!.colour))
            }
        }

        // The label joins the start date's abbreviated month and the end date's day with a hyphen.
        val month = DateUtils2.format(DateUtils2.getDateFormat("MMM"), startDate)
        val labelString = String.format("%s-%s", month, DateUtils2.getDay(period.period.endDate))
        if (period.period.isCurrent) {
            // colour resource for the current period's label
            barViewHolder.barView.setLabel(2131099850, labelString)
        } else {
            // Periods that are not current pass 0 as the colour argument.
            barViewHolder.barView.setLabel(0, labelString)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder receives the adapter's colours map at creation, not at bind.
        return BarViewHolder(LayeredBar((parent.context)), colours)
    }
}
