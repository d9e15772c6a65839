/*
 * Shows one bar per day of solar usage in a RecyclerView, in the order of items. Each bar gets one
 * segment sized by that day's units, coloured by whether the day is a weekend, and labelled with a
 * one-letter day name. A tap on a bar passes its adapter position to onBarClicked. Every holder is
 * a BarViewHolder, so the binder casts without checking the view type.
 */
package nz.co.alvorio.android.ui.graph.solar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.ui.widget.graph.SimpleBar
import bargraph.BarValue

class SolarGraphAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not refresh the view by itself. The adapter reads it on the next
     * count or bind.
     */
    var items: List<DailyUsage> = emptyList()

    var onBarClicked: (position: Int) -> Unit = {}

    internal class BarViewHolder(val bar: SimpleBar) : RecyclerView.ViewHolder(bar) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BarViewHolder
        val item = items[position]
        // The five-letter E pattern gives the narrow day name in UK English. For example, a
        // Tuesday formats as "T" and gets the weekday colour.
        val day = SimpleDateFormat("EEEEE", Locale.UK).format(item.date)

        holder.bar.run {
            // The listener is set on every bind, so a recycled bar reports its current position
            // and not the one it was first bound to.
            setOnClickListener { onBarClicked(position) }
            buildSegments {
                // Weekend days (Saturday and Sunday) both start with "S"
                if (day.contentEquals("S")) {
                    it.addSegment(BarValue(item.units, R.color.graph_weekend))
                } else {
                    it.addSegment(BarValue(item.units, R.color.graph_weekday))
                }
            }
            highlightColour = R.color.alvorio_blue_dark
            setLabel(0, day)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BarViewHolder(SimpleBar(parent.context))
    }
}
