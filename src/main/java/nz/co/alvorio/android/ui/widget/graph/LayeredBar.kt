/*
 * Draws one chart column in which every segment is pinned to the bottom of a ConstraintLayout and
 * overlaps the others, with a height equal to its value divided by scale as a fraction of the
 * container, and a column of icons sitting on top. Callers fill the bar through buildSegments,
 * which clears the old segments and then hands this object to a builder that calls addSegment once
 * per value. addSegment stores the value in the view tag, raises maxYValue and constrains the new
 * view. Setting scale re-runs that constraint pass over every segment, highlight and unhighlight
 * switch segment tint and icon alpha, and setAnnotations refills the icon column.
 */
package nz.co.alvorio.android.ui.widget.graph

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import chart.BarChartListener
import bargraph.BarValue
import child.ScrollableGraphChild
import app.ui.binding.GraphHolder
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.TextView

class LayeredBar
@JvmOverloads
constructor(context: Context) :
    LinearLayout(context),
    ScrollableGraphChild,
    BarChartListener {

    companion object {
        /**
         * Index 0 puts views added by setAnnotations at the top of the vertical icon column, above
         * the first icon, because that column is gravity-bottom.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Floor for segment values and maxYValue: 0 or any negative value becomes 0.01, so every
         * segment keeps a positive height fraction.
         */
        private const val MIN_VALUE = 0.01F
    }

    // A generated id is needed because ConstraintSet refers to views only by id; with height 0 and
    // only its bottom ever constrained, its placement depends on the segment or parent bottom it
    // is linked to.
    private val iconContainer by lazy {
        LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
    }

    private val binding: GraphHolder?

    var highlightColour: Int? = null

    // Divisor for every segment height; writing it rebuilds the constraints of all segments, so
    // the whole bar resizes at once.
    override var scale: Float = Float.MIN_VALUE
        set(value) {
            field = value
            val bar = binding ?: return

            ConstraintSet()
                .let { ct ->
                    ct.clone(bar.barGraph)
                    // Each segment visited re-links the icon container's bottom, so after the loop
                    // the icons sit on the last segment in child order.
                    bar.barGraph
                        .children
                        .filter { it.isBarView }
                        .forEach { child ->
                            ct.applyConstraints(child)
                        }
                    // Cloning first starts the set from the container's current constraints, so
                    // applying it changes only what the loop connected.
                    ct.applyTo(bar.barGraph)
                }
        }

    // Largest value passed to addSegment since the last buildSegments, never below 0.01; it is a
    // maximum rather than a sum because the segments overlap instead of stacking.
    override var maxYValue: Float = MIN_VALUE
        private set

    init {
        // The two lookups below throw NullPointerException naming the id if the inflated layout
        // lacks either view.
        LayoutInflater.from(context).inflate(R.layout.layered_bar, this)
        val graphView = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.bar_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.bar_container)
            )
        val labelView = ViewBindings.findChildViewById<TextView>(this, R.id.bar_label)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.bar_label)
            )
        binding = GraphHolder(this, graphView, labelView)
        layoutParams = ViewGroup.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = LinearLayout.VERTICAL
        // After this the icon container is a child of the graph, and isBarView treats every other
        // child of the graph as a segment.
        graphView.addView(iconContainer)
    }

    override fun addSegment(bar: BarValue) {
        val binding = binding ?: return
        // Example: a value of 0 is drawn and recorded as 0.01, while 4.2 is kept as is.
        val value = maxOf(MIN_VALUE, bar.value)
        val segment = View(context).let {
            it.id = View.generateViewId()
            it.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            // The value travels in the tag because applyConstraints reads it back, cast to Float,
            // on every later scale change.
            it.tag = value
            it.setBackgroundResource(bar.backgroundResId)
            it
        }
        binding.barGraph.also {
            it.addView(segment)
        }

        // The inner maxOf keeps the largest value so far; the outer one keeps the 0.01 floor.
        maxYValue = maxOf(MIN_VALUE, maxOf(maxYValue, value))

        ConstraintSet().let { ct ->
            ct.clone(binding.barGraph)
            // Only the new segment is constrained here, which also makes it the view the icon
            // container sits on.
            ct.applyConstraints(segment)
            ct.applyTo(binding.barGraph)
        }
    }

    // highlightColour is read as a colour resource id and tints segments only when set; icons go
    // to full opacity either way.
    override fun highlight() {
        val bar = binding ?: return
        bar.barGraph
            .children
            .forEach { view ->
                // If the view is a child indicating a bar
                if (view.isBarView) {
                    // If the segment color has been set, highlight it
                    highlightColour?.let { color ->
                        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
                    }
                } else if (view == iconContainer) {
                    // Check all annotations contained within the bar
                    iconContainer.children.forEach {
                        // Reset alpha to full
                        it.alpha = 1f
                    }
                }
            }
    }

    // Undoes highlight: the tint is removed and icons return to 0.6 alpha, the value
    // createIconView gives them.
    override fun unhighlight() {
        val bar = binding ?: return
        bar.barGraph
            .children
            .forEach { view ->
                // If the view is a child indicating a bar
                if (view.isBarView) {
                    view.backgroundTintList = null
                } else if (view == iconContainer) {
                    // Check all annotations contained within the bar
                    iconContainer.children.forEach {
                        // Reset alpha to default value
                        it.alpha = 0.6f
                    }
                }
            }
    }

    // Segments must be added through the builder after this reset; calling addSegment alone keeps
    // the old segments and the old maximum.
    fun buildSegments(segmentBuilder: (BarChartListener) -> Unit) {
        val bar = binding ?: return
        maxYValue = MIN_VALUE
        ConstraintSet()
            .let { ct ->
                ct.clone(bar.barGraph)
                // The icon container is re-anchored to the parent bottom first, so a bar left
                // empty keeps its icons at the base instead of linked to a removed view.
                ct.applyIconContainerConstraints()
                // Walk backwards so removing a child does not shift the remaining indices
                for (index in bar.barGraph.childCount - 1 downTo 0) {
                    val child = bar.barGraph.getChildAt(index)
                    if (child.isBarView) {
                        ct.removeSegment(child)
                    }
                }
                // This is applied before the builder runs, so every addSegment call clones the
                // already cleared graph.
                ct.applyTo(bar.barGraph)
            }
            .let { segmentBuilder.invoke(this) }
    }

    // Start, end and bottom are tied to the parent, so each segment fills the width and overlaps
    // the others from the base up; the final connect replaces any earlier link of the icon
    // container with this segment's top.
    private fun ConstraintSet.applyConstraints(barView: View) {
        connect(
            barView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        connect(
            barView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        connect(
            barView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )

        // Set the percentage height relative to the graphViews height
        val yValue = (barView.tag as Float)
        // Example: a tag of 0.5 with a scale of 2 gives 0.25, a quarter of the container height.
        val scaledHeight = (yValue / scale)
        constrainPercentHeight(
            barView.id,
            scaledHeight
        )

        connect(
            iconContainer.id,
            ConstraintSet.BOTTOM,
            barView.id,
            ConstraintSet.TOP
        )
    }

    private fun ConstraintSet.applyIconContainerConstraints() {
        connect(
            iconContainer.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
    }

    // Constraints are cleared before the view is detached, so the set keeps no entry for the
    // removed id when it is applied.
    private fun ConstraintSet.removeSegment(child: View) {
        val id = child.id
        // Remove constraints
        this.clear(id)

        // Remove view from parent
        binding?.barGraph?.removeView(child)
    }

    // xLabelRes becomes the label's background drawable, and xLabel its text.
    fun setLabel(xLabelRes: Int, xLabel: String) {
        val bar = binding ?: return

        bar.barLabel.also {
            it.text = xLabel
            it.setBackgroundResource(xLabelRes)
        }
    }

    // Rebuilds the icon column from scratch; an empty list leaves it empty. Examples: [a] shows a;
    // [a, b] shows b above a; [a, b, c, d] shows a with the plus_n_more_value string formatted
    // with 3 above it.
    fun setAnnotations(resIds: List<Int>) {
        iconContainer.removeAllViews()

        if (resIds.isNotEmpty()) {
            resIds.first().let { iconRes ->
                // Always display the icon of the first item
                val icon = createIconView(iconRes)
                iconContainer.addView(icon)
            }
        }

        // If there were two or more items, show the second icon or a count of all but the first
        if (resIds.size > 1) {
            val exclusions = resIds.subList(1, resIds.size)

            exclusions.size
                .takeIf { it != 0 }
                ?.let { count ->
                    if (count == 1) {
                        // If only one additional item exists, display it
                        val icon = createIconView(exclusions.first())
                        iconContainer.addView(icon, DEFAULT_INDEX)
                    } else {
                        // If more than one additional item exists, display a count of that number
                        iconContainer.addView(
                            TextView(context, R.style.GraphLabel).also {
                                it.text = it.resources.getString(R.string.plus_n_more_value, count)
                                it.gravity = Gravity.CENTER
                                it.layoutParams = LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT
                                )
                                it.setTextColor(ContextCompat.getColor(it.context, R.color.graphAxisValueColour))
                                it.alpha = 0.6f
                            },
                            DEFAULT_INDEX
                        )
                    }
                }
        }
    }

    // Icons start dimmed at 0.6 alpha and tinted with the graph axis colour; highlight raises them
    // to full opacity.
    private fun createIconView(resId: Int): ImageView =
        ImageView(
            context,
            null,
            0,
            R.style.GraphLabel
        ).also {
            it.setImageResource(resId)
            it.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            it.setColorFilter(
                ContextCompat.getColor(
                    it.context,
                    R.color.graphAxisValueColour
                )
            )
            it.alpha = 0.6f
        }

    // Half the spacing goes on each side, so neighbouring bars sit spacing apart; an odd value
    // loses a pixel, e.g. 15 gives 7 and 7.
    override fun setSpacing(spacing: Int) {
        setPadding(spacing / 2, 0, spacing / 2, 0)
    }

    // Writes into the params object set in init, whose width starts at 0.
    override fun setWidth(width: Int) {
        layoutParams.also {
            it.width = width
        }
    }

    // Any child other than the icon container counts as a segment, so it must carry a Float tag
    // before scale is set.
    private val View.isBarView: Boolean
        get() {
            return this != iconContainer
        }
}

// GraphHolder keeps its views untyped (the class is shared with another use), so the bar reads
// them through these typed views.
private val GraphHolder.barGraph: ConstraintLayout
    get() = graphView as ConstraintLayout

private val GraphHolder.barLabel: TextView
    get() = labelView as TextView
