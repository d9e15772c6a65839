/*
 * Draws one bar: a background rectangle inset by the horizontal margin, and a value rectangle
 * rising from the bottom. Every setter invalidates, so the next frame redraws with the new value.
 */
package launcherProvider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * One bar of a static graph: a full-height background bar with the value bar drawn from the
 * bottom up to yValue / scale of the height. A NaN value draws the background only.
 */
class BarView(context: Context) : View(context) {
    var scale: Float = 0f
    private var yValue = Float.NaN
    private var horizontalMargin = 0
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setBarColour(colour: Int) {
        barPaint.color = colour
        invalidate()
    }

    fun setBackgroundBarColour(colour: Int) {
        backgroundPaint.color = colour
        invalidate()
    }

    fun setHorizontalMargin(margin: Int) {
        horizontalMargin = margin
        invalidate()
    }

    fun setYValue(value: Float) {
        yValue = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = horizontalMargin.toFloat()
        val right = (width - horizontalMargin).toFloat()
        // Margins that meet or cross leave no width, so not even the background is drawn.
        if (right <= left) return
        val bottom = height.toFloat()
        canvas.drawRect(left, 0f, right, bottom, backgroundPaint)
        // A scale of 0 (its start value) or below draws only the background and avoids dividing by
        // zero.
        if (yValue.isNaN() || scale <= 0f) return
        // Example: height 200, yValue 30, scale 120 gives 0.25 and a bar from y 150 to 200; a
        // value above scale fills the height.
        val fraction = (yValue / scale).coerceIn(0f, 1f)
        canvas.drawRect(left, bottom * (1 - fraction), right, bottom, barPaint)
    }
}
