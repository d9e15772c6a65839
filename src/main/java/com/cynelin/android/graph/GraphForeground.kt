/*
 * A View that draws a graph's foreground overlay: dashed horizontal grid lines with y-axis labels,
 * and optionally three vertical dividers at the quarter widths with short ticks under them.
 * Colours are read from styled attributes by loadAttributes during init. Each colour or typeface
 * assignment calls updatePaints, which reconfigures the Paint objects and requests a redraw.
 * Labels come either straight through yLabels or from formatLabels, which pairs labelFormats with
 * numeric values, and changing yLabels or verticalDividers also redraws. onDraw rebuilds its Paths
 * from scratch on every pass.
 */
package com.cynelin.android.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import compat.ColorCompat
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

public class GraphForeground(context: Context, attributes: AttributeSet?) : View(context, attributes) {

    companion object {
        fun loadAttributes(foreground: GraphForeground, attributes: AttributeSet?) {
            // Reads four colours by index. The current property value is the fallback when an
            // attribute is absent, and each assignment passes through an observable setter that
            // calls updatePaints.
            val attrs = foreground.context.obtainStyledAttributes(attributes, GraphStyleables.GraphForeground, 0, 0)

            // Indices into the GraphForeground styleable
            with (foreground) {
                yAxisLabelColour = attrs.getColor(2, yAxisLabelColour)
                xAxisDividerColour = attrs.getColor(0, xAxisDividerColour)
                yAxisDividerColour = attrs.getColor(1, yAxisDividerColour)
                yAxisTickColour = attrs.getColor(3, yAxisTickColour)
            }

            // The TypedArray from obtainStyledAttributes must be recycled once its values are
            // read.
            attrs.recycle()
        }
    }

    private val horizontalGridPath = Path()
    private val horizontalGridPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Half the height of a sample label's bounds, added to each row's y so the label text sits
     * shifted down from its grid line.
     */
    private var labelBaseline = 0F

    private val verticalDividerPath = Path()
    private val verticalTickPath = Path()
    private val verticalDividerPaint = Paint()
    private val verticalTickPaint = Paint()

    public var labelFormats: List<String> = resources.getTextArray(R.array.defaultGraphLabels).map { it.toString() }
    public var labelTypeface: Typeface = Typeface.DEFAULT
        set(value) {
            field = value
            updatePaints()
        }

    // Formats the values with the label formats and uses them as the y labels
    public fun formatLabels(labelValues: List<Float>) {
        // zip stops at the shorter list, so three formats with five values give three labels.
        yLabels = labelFormats.zip(labelValues)
                .map { (format, value) ->
                    // Trim unnecessary decimal points but preserve everything else
                    val text = BigDecimal(value.toString()).let {
                        // Zero is rebuilt with scale 0 so any zero value renders as "0".
                        if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
                    }.toPlainString()

                    // The number is passed as a String, so each format needs a placeholder that
                    // accepts a string, such as %s.
                    String.format(format, text)
                }
    }
    /**
     * An empty label draws nothing but still takes up a row slot in onDraw.
     */
    public var yLabels: List<String> by YLabelsProperty(emptyList())
    private inner class YLabelsProperty(initial: List<String>): ObservableProperty<List<String>>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: List<String>, newValue: List<String>) {
            invalidate()
        }
    }

    public var yAxisLabelColour: Int by YAxisLabelColourProperty(ColorCompat.getColor(context, R.color.default_y_axis_label))
    private inner class YAxisLabelColourProperty(initial: Int): ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            updatePaints()
        }
    }

    public var xAxisDividerColour: Int by XAxisDividerColourProperty(ColorCompat.getColor(context, R.color.default_x_axis_divider))
    private inner class XAxisDividerColourProperty(initial: Int): ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            updatePaints()
        }
    }

    public var yAxisDividerColour: Int by YAxisDividerColourProperty(ColorCompat.getColor(context, R.color.default_y_axis_divider))
    private inner class YAxisDividerColourProperty(initial: Int) : ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            updatePaints()
        }
    }

    public var yAxisTickColour: Int by YAxisTickColourProperty(ColorCompat.getColor(context, R.color.default_y_axis_tick))
    private inner class YAxisTickColourProperty(initial: Int): ObservableProperty<Int>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            updatePaints()
        }
    }

    public var verticalDividers: Boolean by VerticalDividersProperty()
    private inner class VerticalDividersProperty : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            invalidate()
        }
    }

    init {
        // Runs after every field and delegate above is built, because these setters call
        // updatePaints, which touches the paints.
        loadAttributes(this, attributes)
        updatePaints()
    }

    private fun updatePaints() {
        Rect().let {
            labelPaint.getTextBounds("100.00 kwh", 0, 10, it)
            // The sample string is ten characters long, and the whole of it is measured.
            labelBaseline = it.height() / 2F
        }

        labelPaint.apply {
            color = yAxisLabelColour
            style = Paint.Style.FILL
            textSize = resources.getDimension(R.dimen.y_axis_label_text)
            typeface = labelTypeface
        }

        verticalDividerPaint.apply {
            color = xAxisDividerColour
            strokeWidth = resources.getDimension(R.dimen.x_axis_divider_stroke)
            style = Paint.Style.FILL_AND_STROKE
        }

        horizontalGridPaint.apply {
            color = yAxisDividerColour
            strokeWidth = resources.getDimension(R.dimen.y_axis_divider_stroke)
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            // Dashes are 6 pixels on and 6 off, starting at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(6F, 6F), 0F)
        }

        verticalTickPaint.apply {
            color = yAxisTickColour
            // Ticks are drawn 1.5 times as thick as the dividers.
            strokeWidth = resources.getDimension(R.dimen.x_axis_divider_stroke) * 1.5F
            style = Paint.Style.FILL_AND_STROKE
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the y-axis labels and dividers
        val labelCount = yLabels.size
        // Each label gets an equal band, and row i sits at height * i / count. For example, 4
        // labels in 400 pixels give y = 0, 100, 200, 300, so no line is drawn on the bottom edge.
        // With no labels the loop below never runs.
        val ratio = 1F / labelCount
        // Grid lines start a quarter of the width in, leaving the left part for the labels.
        val offset = width / 4F

        horizontalGridPath.reset()
        yLabels.forEachIndexed { index, label ->
            if (label.isNotEmpty()) {
                val y = height * ratio * index
                horizontalGridPath.moveTo(offset, y)
                horizontalGridPath.lineTo(width.toFloat(), y)
                // Every label starts at the same fixed left margin.
                canvas.drawText(label, resources.getDimension(R.dimen.x_axis_y_axis_margin), y + labelBaseline, labelPaint)
            }
        }
        // All grid lines are stroked in one call with the dashed paint.
        canvas.drawPath(horizontalGridPath, horizontalGridPaint)

        // Draw the vertical quarters
        verticalDividerPath.reset()
        // Both paths are cleared even when dividers are off, so turning them off removes them on
        // the next draw.
        verticalTickPath.reset()

        if (verticalDividers) {
            (1..3).forEach { index ->
                val offset = index / 4F * width
                val yHigh = 0F
                val yLow = height.toFloat()

                verticalDividerPath.moveTo(offset, yHigh)
                verticalDividerPath.lineTo(offset, yLow)

                // The resource dimension is converted again as a dip value, then quartered to give
                // the tick length.
                val length = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        resources.getDimension(R.dimen.x_axis_tick_length),
                        context.resources.displayMetrics
                ) / 4F

                // Each tick runs downward from the bottom edge by the computed length.
                verticalTickPath.moveTo(offset, yLow)
                verticalTickPath.lineTo(offset, yLow + length)
            }
        }

        // An empty path draws nothing, so these calls need no verticalDividers check.
        canvas.drawPath(verticalDividerPath, verticalDividerPaint)
        canvas.drawPath(verticalTickPath, verticalTickPaint)
    }
}
