package nz.co.alvorio.android.ui.dailyusage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import colours.GraphColours
import bargraph.BarValue
import annotation.ui.CategoryIcon
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.ui.widget.graph.LayeredBar
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Adapter that contains the data used to render the usage graphs
 */
class DailyUsageGraphAdapter : RecyclerView.Adapter<DailyUsageGraphAdapter.BarViewHolder>() {

    /**
     * A list of daily usages
     */
    @JvmField
    var usages: List<DailyUsage> = emptyList()
    /**
     * A map containing icons keyed by category icon name
     */
    var iconsByName: Map<String, CategoryIcon> = emptyMap()
    /**
     * Whether to show annotations or not
     */
    var showAnnotations = false
    /**
     * A colour scheme for each bar in the graph
     */
    var colours: GraphColours = GraphColours()
    /**
     * Called when the user presses a bar
     */
    var onBarClicked: (Int) -> Unit = { }

    /**
     * One bar per usage, so an empty list draws no bars.
     */
    override fun getItemCount() = usages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarViewHolder {
        // Each holder gets its own LayeredBar; a bar is reused across positions when recycled.
        val bar = LayeredBar(parent.context)
        // The providers read the adapter fields when called, so later reassignments of colours or
        // iconsByName are seen by existing holders.
        return BarViewHolder(
            bar,
            coloursProvider = { colours },
            iconsProvider = { iconsByName },
            onClick = { onBarClicked(it) })
    }

    override fun onBindViewHolder(holder: BarViewHolder, position: Int) {
        val usage = usages[position]
        // Copied into a local so the annotations step below uses the value current at this bind.
        val showAnnotations = showAnnotations

        // Forward clicks with the holder's current position
        BarClickListener(holder)
            .also { holder.bar.setOnClickListener(it) }

        // Build layered bar segments
        when {
            // Bars that are not downloaded still rebuild with no segments, so a recycled bar never
            // keeps the previous day's value.
            usage.isDownloaded -> holder.bar.buildSegments {
                // UK locale keeps the narrow names as English letters whatever the device
                // language, so the "S" check holds.
                val day = BarViewHolder.DATE_FORMAT.format(usage.date)
                // Narrow day names "S" are Saturday and Sunday
                val colour = if (day.contentEquals("S")) {
                    // colours is lateinit and must be set before any downloaded usage is bound, or
                    // this throws.
                    colours.weekendColour
                } else {
                    colours.weekdayColour
                }
                it.addSegment(BarValue(usage.units, colour))
            }
            else -> holder.bar.buildSegments { }
        }

        // Update other bar attributes
        when {
            usage.isDownloaded -> holder.bar.highlightColour = colours.highlightColour
            else -> null
        }

        // The day label is set for every bar, downloaded or not.
        holder.bar.setLabel(0, BarViewHolder.DATE_FORMAT.format(usage.date))

        // One icon per annotation, in order; a null category or an unknown icon name falls back to
        // ic_annotation.
        val annotationIcons = usage.annotations
            .map { it.category }
            .map { it?.run { iconsByName[it.iconName] } }
            .map { it?.iconResId ?: R.drawable.ic_annotation }

        // When annotations are hidden an empty list is set, which clears icons left on a recycled
        // bar.
        holder.bar.setAnnotations(annotationIcons
            .takeIf { showAnnotations }
            .orEmpty())
    }

    class BarViewHolder(
        val bar: LayeredBar,
        val coloursProvider: () -> GraphColours,
        val iconsProvider: () -> Map<String, CategoryIcon>,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(bar) {

        companion object {
            /**
             * One formatter shared by every holder; SimpleDateFormat is not thread-safe, so it is
             * only used from binding.
             */
            val DATE_FORMAT = SimpleDateFormat("EEEEE", Locale.UK)
        }
    }
}
