/*
 * Holds one timeline row's view, the analytics tracker and the event the row shows. It also holds
 * a table from event type to timeline icon and a greyscale colour filter.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.graphics.ColorMatrixColorFilter
import android.util.ArrayMap
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.TimeLineEvent
import nz.co.alvorio.android.ui.timeline.TimelineListItem
import nz.co.alvorio.android.util.ColorFilters

class TimelineItemHolder constructor(listItem: TimelineListItem, analytics: AnalyticsTracker) {
    /**
     * A type that is not in this table gives null from get.
     */
    @JvmField val iconsByType: ArrayMap<String, Int>
    val colorFilter: ColorMatrixColorFilter
    /**
     * Must be assigned before it is read, or the access throws.
     */
    lateinit var event: TimeLineEvent

    val listItem: TimelineListItem
    val analytics: AnalyticsTracker

    init {
        iconsByType = ArrayMap()
        this.listItem = listItem
        this.analytics = analytics
        iconsByType.put("customer", R.drawable.ic_timeline_customer)
        iconsByType.put("retailer", R.drawable.ic_timeline_retailer)
        iconsByType.put("alert", R.drawable.ic_timeline_event)
        iconsByType.put("notification_events", R.drawable.ic_timeline_notification)
        colorFilter = ColorFilters.greyscaleFilter
    }
}
