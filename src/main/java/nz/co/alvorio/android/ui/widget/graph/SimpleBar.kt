/*
 * Draws one chart column as a LinearLayout of segment views whose weights are their values, so
 * segments follow one another and together fill the share total/scale of the container.
 * buildSegments empties the container, resets maxYValue and hands this object to a builder that
 * calls addSegment per value. addSegment adds the weighted view and adds its value to maxYValue.
 * scale is the container's weightSum itself rather than a stored field, and highlight and
 * unhighlight tint or clear every segment.
 */
package nz.co.alvorio.android.ui.widget.graph

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.viewbinding.ViewBindings
import chart.BarChartListener
import bargraph.BarValue
import child.ScrollableGraphChild
import app.ui.binding.LinearTextHolder
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.TextView

class SimpleBar
@JvmOverloads
constructor(context: Context) :
    LinearLayout(context),
    ScrollableGraphChild,
    BarChartListener {

    private val binding: LinearTextHolder?

    var highlightColour: Int? = null

    // Running total of segment values since the last buildSegments, the full stacked height; it is
    // Float.MIN_VALUE until the first build resets it to 0.
    override var maxYValue: Float = Float.MIN_VALUE
        private set

    // Example: a weightSum of 10 with segments of 2 and 3 fills half the container and leaves the
    // rest empty. Reads 0 when there is no binding.
    override var scale: Float
        get() {
            val bar = binding ?: return 0F
            return bar
                .barContainer
                ?.weightSum ?: 0F
        }
        set(value) {
            val bar = binding ?: return
            bar
                .barContainer
                ?.also { it.weightSum = value }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.simple_bar, this)
        val barContainer = ViewBindings.findChildViewById<LinearLayout>(this, R.id.bar_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.bar_container)
            )
        val textView = ViewBindings.findChildViewById<TextView>(this, R.id.bar_label)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.bar_label)
            )
        binding = LinearTextHolder(this, barContainer, textView)
        layoutParams = ViewGroup.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = LinearLayout.VERTICAL
    }

    override fun addSegment(bar: BarValue) {
        val binding = binding ?: return
        val segment = View(context).let {
            it.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            )
            it.setBackgroundResource(bar.backgroundResId)
            it
        }

        (segment.layoutParams as LayoutParams).also {
            // With the height set to 0, this weight alone decides the segment's share of the
            // container.
            it.weight = bar.value
        }

        maxYValue += bar.value

        binding.barContainer.also {
            it.addView(segment)
        }
    }

    fun setLabel(xLabelRes: Int, xLabel: String) {
        val bar = binding ?: return

        bar.textView.also {
            it.text = xLabel
            it.setBackgroundResource(xLabelRes)
        }
    }

    // Nothing changes when highlightColour is unset; otherwise one ColorStateList from that colour
    // resource tints every child of the container.
    override fun highlight() {
        val bar = binding ?: return
        highlightColour?.also { color ->
            ColorStateList.valueOf(ContextCompat.getColor(context, color)).also { state ->
                bar.barContainer.forEach { view ->
                    view.backgroundTintList = state
                }
            }
        }
    }

    override fun unhighlight() {
        val bar = binding ?: return
        bar.barContainer.forEach { view ->
            view.backgroundTintList = null
        }
    }

    // As in LayeredBar, old segments are removed before the builder adds new ones; addSegment
    // without this keeps adding to the old total.
    fun buildSegments(segmentBuilder: (BarChartListener) -> Unit) {
        val bar = binding ?: return
        maxYValue = 0F

        bar.barContainer.also {
            it.removeAllViews()
        }
        segmentBuilder.invoke(this)
    }

    // Half the spacing goes on each side, so neighbouring bars sit spacing apart; an odd value
    // such as 15 gives 7 and 7.
    override fun setSpacing(spacing: Int) {
        setPadding(spacing / 2, 0, spacing / 2, 0)
    }

    override fun setWidth(width: Int) {
        layoutParams.also {
            it.width = width
        }
    }
}
