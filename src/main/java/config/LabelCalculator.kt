/*
 * Both createLabelValues paths meet in labelValues, and the instance one first scales the maximum
 * by 1 plus headroom. numYLabels is stored but never read here, because each call passes its own
 * count.
 */
package config

import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * Picks evenly spaced axis label values: count values from one step up to the top, where the top
 * clears the maximum by the headroom fraction and the step is 1, 2 or 5 times a power of ten.
 * For example a maximum of 7 with headroom 0.3 and two labels gives 5 and 10.
 */
class LabelCalculator(val numYLabels: Int, val headroom: Double) {

    fun createLabelValues(maxValue: Float, count: Int): List<Float> = labelValues(maxValue * (1 + headroom), count)

    companion object {
        /**
         * Labels for the maximum itself, with no headroom.
         */
        fun createLabelValues(maxValue: Float, count: Int): List<Float> = labelValues(maxValue.toDouble(), count)

        private fun labelValues(top: Double, count: Int): List<Float> {
            // A count of zero or less gives no labels.
            if (count <= 0) return emptyList()
            val step = niceStep(top / count)
            return (1..count).map { (step * it).toFloat() }
        }

        private fun niceStep(raw: Double): Double {
            // A zero, negative or non-finite raw step, such as one from a maximum of 0, falls back
            // to 1.
            if (raw <= 0.0 || raw.isNaN() || raw.isInfinite()) return 1.0
            // For raw 340 the magnitude is 100 and the fraction 3.4, which rounds up to 5, so the
            // step is 500.
            val magnitude = 10.0.pow(floor(log10(raw)))
            val fraction = raw / magnitude
            val nice = when {
                fraction <= 1.0 -> 1.0
                fraction <= 2.0 -> 2.0
                fraction <= 5.0 -> 5.0
                else -> 10.0
            }
            return nice * magnitude
        }
    }
}
