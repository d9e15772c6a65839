package colours

import nz.co.alvorio.android.R

/**
 * Colour resources of the daily usage bars: weekdays, weekends and the highlighted bar.
 */
class GraphColours(
    val weekdayColour: Int = R.color.graph_weekday,
    val weekendColour: Int = R.color.graph_weekend,
    val highlightColour: Int = R.color.alvorio_blue_dark
)
