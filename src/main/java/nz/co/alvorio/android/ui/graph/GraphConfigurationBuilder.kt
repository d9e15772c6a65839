/*
 * Builds GraphConfig objects for four bar graphs from dimension resources, a bold typeface and a
 * LabelCalculator. Each config pairs x-label patterns holding a %s placeholder and a unit with a
 * yValuesProvider lambda that hands the graph's maximum value and label count to its calculator.
 * The builders differ in bar width, label unit, the calculator's two arguments and whether label
 * text size, margin and side padding are given; omitted ones fall back to GraphConfig defaults.
 */
package nz.co.alvorio.android.ui.graph

import android.content.Context
import config.GraphConfig
import config.LabelCalculator
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.text.FontManager

object GraphConfigurationBuilder {

    fun createStaticGraphConfig(context: Context, fontManager: FontManager): GraphConfig {
        val label = context.getString(R.string.kWh)
        // Same argument order as the named locals in the other builders: 3 Y labels and headroom
        // 0.1.
        val scale = LabelCalculator(3, 0.1)
        // The first x pattern is empty, so that position shows no value; the other two read as
        // "%s" followed by the kWh string.
        return GraphConfig(
                barWidth = context.resources.getDimensionPixelSize(R.dimen.graph_bar_width_static_graph),
                xValuesProvider = listOf("", "%s $label", "%s $label"),
                yValuesProvider = { maxValue, numYLabels -> scale.createLabelValues(maxValue, numYLabels) },
                xLabelsTypeface = fontManager.loadTypeface(FontManager.Font.Bold),
                xLabelsTextSizePx = context.resources.getDimensionPixelSize(R.dimen.graph_label_text_size_static_graph)
        )
    }

    fun createBillingGraphConfig(context: Context, fontManager: FontManager, billingUnit: String): GraphConfig {

        // The lambda's own numYLabels parameter shadows this local, so each call passes the
        // graph-supplied count alongside the 2 given at construction.
        val numYLabels = 2
        val headroom = 0.5

        val maxStepsCalculator = LabelCalculator(numYLabels, headroom)

        val textSize = context.resources.getDimensionPixelSize(R.dimen.graph_label_text_size_billing_graph)
        // getDimension keeps the unrounded float, as the margin is a Float, while sizes and widths
        // use whole pixels.
        val margin = context.resources.getDimension(R.dimen.graph_label_margin_billing_graph)
        val barWidth = context.resources.getDimensionPixelSize(R.dimen.graph_bar_width_billing_graph)

        // The caller's billingUnit is appended to each of the four patterns.
        val xLabels = listOf("%s $billingUnit", "%s $billingUnit", "%s $billingUnit", "%s $billingUnit")

        return GraphConfig(
                barWidth = barWidth,
                xValuesProvider = xLabels,
                yValuesProvider = { maxValue, numYLabels -> maxStepsCalculator.createLabelValues(maxValue, numYLabels) },
                xLabelsTypeface = fontManager.loadTypeface(FontManager.Font.Bold),
                xLabelsTextSizePx = textSize,
                xLabelsMarginPx = margin,
                xLabelsSidePadding = 0.1f)
    }

    fun createJalneTiaGraphConfig(context: Context, fontManager: FontManager): GraphConfig {
        val labelSuffix = context.getString(R.string.kWh)

        val numYLabels = 2
        val headroom = 0.3
        val maxStepsCalculator = LabelCalculator(numYLabels, headroom)

        // No text size or margin is set here, so this config relies on GraphConfig defaults for
        // both.
        val usage_graph_bar_width = context.resources.getDimensionPixelSize(R.dimen.usage_graph_bar_width)

        val xLabels = listOf("%s $labelSuffix", "%s $labelSuffix", "%s $labelSuffix", "%s $labelSuffix")
        return GraphConfig(
                barWidth = usage_graph_bar_width,
                xValuesProvider = xLabels,
                yValuesProvider = { maxValue, numYLabels -> maxStepsCalculator.createLabelValues(maxValue, numYLabels) },
                xLabelsTypeface = fontManager.loadTypeface(FontManager.Font.Bold)
        )
    }

    fun createInsightsGraphConfig(context: Context, fontManager: FontManager): GraphConfig {

        val usage_graph_bar_width_insights = context.resources.getDimensionPixelSize(R.dimen.usage_graph_bar_width_insights)

        // Insights use a single Y label with headroom 0.3.
        val numYLabels = 1
        val headroom = 0.3
        val maxCosteCalculator = LabelCalculator(numYLabels, headroom)

        // In Kotlin "$%s" is not a template, since % cannot start a name, so each label is a
        // literal dollar sign before the value.
        var xLabels = listOf("$%s", "$%s", "$%s", "$%s")
        return GraphConfig(
                barWidth = usage_graph_bar_width_insights,
                xValuesProvider = xLabels,
                yValuesProvider = { maxValue, numYLabels -> maxCosteCalculator.createLabelValues(maxValue, numYLabels) },
                xLabelsTypeface = fontManager.loadTypeface(FontManager.Font.Bold)
        )
    }
}
