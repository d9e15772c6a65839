/*
 * Reacts to a bar index on the daily graph. When an account is selected, it records that bar's
 * date as the selected date and feeds the matching half-hour series to the static graph. It then
 * fills the stats panel with the summed usage, the feed-in credit and a partial-data warning. It
 * reads state from the presenter and writes to the fragment's binding. Text and visibility writes
 * are skipped while the binding is null.
 */
package nz.co.alvorio.android.ui.solar

import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.model.hasAnyHalfHourData
import nz.co.alvorio.android.model.hasCompleteHalfHourData
import nz.co.alvorio.android.model.sumIntervals
import util.fullDateSingleString

/**
 * Shows the half hour graph and the feed-in stats of the selected daily bar.
 */
class DailyUsageSelectedHandler(
        private val fragment: SolarFragment) : Function1<Int, Unit> {

    override fun invoke(barIx: Int) {
        with(fragment.presenter) {
            // The same index is used for the daily graph's items and for halfHourUsages, so the
            // two lists must line up entry by entry.
            val selectedUsage = fragment.graphAdapter.items[barIx]
            // Without a selected account nothing changes, not even the selected date.
            if (state.selectedAccount != null) {
                periodModel.selectedDate = selectedUsage.date
                val halfHourUsage = halfHourUsages[barIx]
                fragment.staticGraphAdapter.data = halfHourUsage
                fragment.binding?.dateText?.text = fullDateSingleString(selectedUsage.date)

                // When the flag is true, the second value is treated as non-null, which the !!
                // below relies on.
                val (hasAnyHalfHours, actualHalfHours) = halfHourUsages.hasAnyHalfHourData(selectedUsage.date)
                if (hasAnyHalfHours) {
                    val totalUsage = actualHalfHours!!.sumIntervals()
                    val unit = billingUnitFormatter.getUnitLabel(state.selectedAccount)

                    fragment.binding?.statsBinding?.totalValue?.text =
                            fragment.getString(R.string.generation_total_template, totalUsage, unit)

                    // A null credit shows a placeholder string instead of a formatted amount.
                    if (actualHalfHours.credit != null) {
                        fragment.binding?.statsBinding?.creditValue?.text =
                                MoneyFormats.DECIMAL_CURRENCY.format(actualHalfHours.credit!!)
                    } else {
                        fragment.binding?.statsBinding?.creditValue?.text =
                                fragment.getString(R.string.generation_credit_unavailable)
                    }

                    if (actualHalfHours.hasCompleteHalfHourData()) {
                        fragment.hidePartialDataWarning()
                    } else {
                        fragment.binding?.statsBinding?.partialDataWarning?.visibility = View.VISIBLE
                        analytics.trackEvent("Partial feed-in data")
                    }

                    fragment.binding?.statsBinding?.dataContainer?.visibility = View.VISIBLE
                } else {
                    // With no data the container becomes INVISIBLE rather than GONE, so it keeps
                    // its layout space.
                    fragment.hidePartialDataWarning()
                    fragment.binding?.statsBinding?.dataContainer?.visibility = View.INVISIBLE
                    analytics.trackEvent("No feed-in data")
                }
            }
        }
    }
}
