/*
 * Turns HalfHourUsage entries into figures: sumIntervals divides the interval total by 1000 (e.g.
 * 250 and 500 give 0.75), feeding one zero-cost DailyUsage per entry, and the data checks compare
 * each source with maxSources.
 */
package nz.co.alvorio.android.model

import java.util.Date

fun HalfHourUsage.sumIntervals() =  this.intervals.sum().toFloat() / 1000f

fun List<HalfHourUsage>.generateDailyUsages() = this.map {
    DailyUsage().apply {
        date = it.usageDate
        units = it.sumIntervals()
        cost = 0f
    }
}

fun HalfHourUsage?.hasCompleteHalfHourData(): Boolean {
    if (this == null) return false
    // Null sources give false, but an empty sources list gives true.
    return this.sources?.all { it == this.maxSources } ?: false
}

fun HalfHourUsage?.hasAnyHalfHourData(): Pair<Boolean, HalfHourUsage?> {
    val hasData = if (this == null) false else this.sources?.any { it == this.maxSources } ?: false
    return Pair(hasData, this)
}

fun List<HalfHourUsage>.hasAnyHalfHourData(date: Date): Pair<Boolean, HalfHourUsage?> {
    val entry = this.firstOrNull {
        it.usageDate == date
    }
    return entry.hasAnyHalfHourData()
}
