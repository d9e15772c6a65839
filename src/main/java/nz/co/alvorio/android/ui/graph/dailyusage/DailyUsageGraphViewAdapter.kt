/*
 * Turns a list of DailyUsage records into LayeredBar views for a RecyclerView, one bar per record.
 * The caller assigns usages and onBarClicked. Each bind sets the bar's click listener, segments
 * and label.
 */
package nz.co.alvorio.android.ui.graph.dailyusage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bargraph.BarValue
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.ui.widget.graph.LayeredBar

class DailyUsageGraphViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BarViewHolder(val barView: LayeredBar) : RecyclerView.ViewHolder(barView) {
        companion object {
            const val viewType = 0
        }
    }

    var usages: List<DailyUsage> = listOf()
    var onBarClicked: (Int) -> Unit = {}

    override fun getItemCount(): Int = usages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val barViewHolder = holder as BarViewHolder
        val usage = usages[position]

        // The lambda captures the position at bind time, so onBarClicked receives that index into
        // usages.
        barViewHolder.barView.setOnClickListener { onBarClicked(position) }
        // Records not downloaded still go through buildSegments, but no segment is added and
        // highlightColour is left unchanged.
        if (!usage.isDownloaded) {
            barViewHolder.barView.buildSegments {
                // nothing to do here
            }
        } else {
            barViewHolder.barView.buildSegments {
                // The adapter position modulo 7 picks the colour. Positions 0, 1, 7, 8, 14 and so
                // on use R.color.weekend; position 9 gives 2 and uses contentAccent.
                when (barViewHolder.adapterPosition % 7) {
                    0, 1 -> it.addSegment(BarValue(usage.units, R.color.weekend))
                    else -> it.addSegment(BarValue(usage.units, R.color.contentAccent))
                }
            }
            barViewHolder.barView.highlightColour = R.color.contentDisabled
        }
        // The label text is the adapter position as a string, and 0 is passed as setLabel's first
        // argument.
        barViewHolder.barView.setLabel(0, "${barViewHolder.adapterPosition}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BarViewHolder(LayeredBar((parent.context)))
    }

}
