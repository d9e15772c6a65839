/*
 * Stands in for a date with no loaded data, so the graph can still draw a labelled bar for it. It
 * reports one concept with no buckets, zero cost and usage, usage type SKELETON, and a name
 * formatted from the date.
 */
package nz.co.alvorio.android.ui.graph

import java.util.Calendar
import java.util.LinkedList
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod
import nz.co.alvorio.android.model.jalnetia.ConceptPeriod
import dates.DateUtils2

/**
 * The calendar is kept as given and returned as the same instance by `getCalendar`. Changes a
 * caller makes to it also change `getPeriodName`.
 */
class SkeletonBucketedPeriod(private val date: Calendar) : BucketedPeriod {

    class SkeletonConceptPeriod : ConceptPeriod {
        override fun getBuckets(): MutableList<String> {
            return mutableListOf()
        }

        override fun getConceptId(): String {
            return ""
        }

        override fun getDisplayName(): String {
            return ""
        }

        override fun getColorIndex(): Int {
            return 0
        }

        override fun getConceptTotal(): Float {
            return 0.0f
        }

    }

    override fun getCalendar(): Calendar {
        return date
    }

    /**
     * Builds a new list on each call, so a caller that changes the list does not affect later
     * calls.
     */
    override fun getConcepts(): MutableList<ConceptPeriod> {
        val concepts = LinkedList<ConceptPeriod>()
        concepts.add(SkeletonConceptPeriod())
        return concepts
    }

    override fun getCost(): Float {
        return 0.0f
    }

    override fun getUsage(): Float {
        return 0.0f
    }

    override fun getPeriodName(): String {
        // Starts with the weekday, like the names of loaded periods, so the bar label works.
        return DateUtils2.formatSectionDate(date.time)
    }

    override fun getUsageType(): BucketedPeriod.UsageType {
        return BucketedPeriod.UsageType.SKELETON
    }

}
