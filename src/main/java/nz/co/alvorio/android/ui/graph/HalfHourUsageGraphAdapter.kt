/*
 * Plots half-hour usage as bars on a static graph. Assigning `data` goes through the observable
 * delegate and calls `notifyChanged`, after which the graph reads `barCount`, `isEmpty`, `max` and
 * `bindBar`. Each interval value is divided by 1000 before it is plotted.
 */
package nz.co.alvorio.android.ui.graph

import com.cynelin.android.graph.StaticGraphViewAdapter
import launcherProvider.BarView
import nz.co.alvorio.android.model.HalfHourUsage
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HalfHourUsageGraphAdapter : StaticGraphViewAdapter() {

    private inner class DataChangeObserver : ObservableProperty<HalfHourUsage?>(null) {

        /**
         * Runs after every assignment, even when the same object is set again, so each assignment
         * triggers a redraw.
         */
        override fun afterChange(property: KProperty<*>, oldValue: HalfHourUsage?, newValue: HalfHourUsage?) {
            notifyChanged()
        }
    }

    private val dataObservable = DataChangeObserver()
    
    var data: HalfHourUsage? by dataObservable

    override val barCount: Int
        get() = data?.intervals?.size ?: 0

    // Any nonzero source counts as data; null data reports true.
    override val isEmpty: Boolean
        get() = data?.sources?.none { src -> src != 0 } ?: true

    override fun bindBar(bar: BarView, position: Int) {
        val hhrUsage = data ?: return

        // `sources` and `intervals` are read at the same index. A source of zero or less gives the
        // bar NaN instead of its interval value.
        if (hhrUsage.sources[position] > 0) {
            val wattMinutes = hhrUsage.intervals[position]
            bar.setYValue(wattMinutes / 1000f)
        } else {
            bar.setYValue(Float.NaN)
        }
    }

    /**
     * Returns the largest interval value, divided by 1000.
     */
    override val max: Float
        get() {
            // For example, if the largest interval is 2500 this returns 2.5. Null data or an empty
            // interval list returns 0.
            val maxWattMinutes = data?.intervals?.toList()?.maxOrNull() ?: 0
            return maxWattMinutes / 1000f
        }
}
