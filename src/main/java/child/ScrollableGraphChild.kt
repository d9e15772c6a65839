/*
 * Contract between a scrollable graph and its bars, with selection defaulting to the highlight
 * calls.
 */
package child

/**
 * A bar in a scrollable graph. The graph sets its scale, width and spacing, reads its tallest
 * value, and selects or deselects it.
 */
interface ScrollableGraphChild {
    var scale: Float
    val maxYValue: Float

    fun setWidth(width: Int)

    fun setSpacing(spacing: Int)

    fun highlight()

    fun unhighlight()

    /**
     * Selection and deselection only toggle the highlight unless an implementer overrides them.
     */
    fun onSelected() = highlight()

    fun onDeselected() = unhighlight()

    /**
     * Bars place their segments whenever their scale is set, so by default there is nothing left
     * to adjust.
     */
    fun configureSpacers() {}
}
