/*
 * Every property is read-only and set at construction. When a caller leaves them out, the optional
 * size and spacing values default to zero and scale defaults to null.
 */
package config

import android.graphics.Typeface

/**
 * Settings a graph applies: bar width, the label formats along the bars, the function that picks
 * the label values for a maximum, and the label typeface. The graphs read the formats as
 * labelFormats, the function as calculateLabelValues and the typeface as labelTypeface.
 */
class GraphConfig(
    val barWidth: Int,
    xValuesProvider: List<String>,
    yValuesProvider: (Float, Int) -> List<Float>,
    xLabelsTypeface: Typeface,
    val xLabelsTextSizePx: Int = 0,
    val xLabelsMarginPx: Float = 0f,
    val xLabelsSidePadding: Float = 0f,
    val spacing: Int = 0,
    val scale: Float? = null
) {
    val labelFormats: List<String> = xValuesProvider
    /**
     * Has the same shape as LabelCalculator.createLabelValues, so that method can be passed here.
     */
    val calculateLabelValues: (Float, Int) -> List<Float> = yValuesProvider
    val labelTypeface: Typeface = xLabelsTypeface
}
