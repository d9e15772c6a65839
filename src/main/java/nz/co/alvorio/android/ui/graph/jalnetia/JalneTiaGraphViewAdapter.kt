package nz.co.alvorio.android.ui.graph.jalnetia

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bargraph.BarValue
import kotlin.random.Random
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod
import nz.co.alvorio.android.ui.widget.graph.SimpleBar

/**
 * Bind data from the [BucketedPeriod]'s to the recycler view.
 * Builds segments to mirror the usage and different concepts for the
 * particular bucket of data
 */
class JalneTiaGraphViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BarViewHolder(val bar: SimpleBar) : RecyclerView.ViewHolder(bar) {

        /** Cache values from typed array */
        val colours: ArrayList<Int> = bar.context.resources.obtainTypedArray(R.array.bin_colours)
                .run {
                    val list = ArrayList<Int>()
                    for (n in 0 until length()) {
                        list.add(getResourceId(n, defaultIndex))
                    }
                    // A TypedArray must be recycled once read.
                    recycle()
                    list
                }

        companion object {
            const val defaultIndex = 0
        }
    }

    override fun getItemCount(): Int = periods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BarViewHolder) {

            val period = periods[position]
            bar.apply {
                // Passes the bound position, so a listener set on a reused bar always matches its
                // current item.
                setOnClickListener { onBarClicked(position) }
                if (period.usageType == BucketedPeriod.UsageType.SKELETON) {
                    buildSegments { segmentListener ->
                        // Seeded by position so a placeholder bar keeps its height across rebinds
                        val rand = Random(adapterPosition)
                        segmentListener.addSegment(BarValue(20 + rand.nextFloat() * 20, R.color.bar_loading_segment))
                    }
                } else {
                    buildSegments { segmentListener ->
                        period.concepts.reversed().forEach {
                            // A colour index outside the colour range has no segment colour.
                            if (it.colorIndex in colours.indices) {
                                segmentListener.addSegment(BarValue(it.conceptTotal, colours[it.colorIndex]))
                            }
                        }
                    }
                }
                (setLabel(0, period.periodName.substring(0,1)))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bar = SimpleBar(parent.context)
        return BarViewHolder(bar)
    }

    var onBarClicked: (Int) -> Unit = {}

    var periods: List<BucketedPeriod>
            = emptyList()
}
