/*
 * Maps the opt-out call onto an on/off switch by inverting it: opted out true means collection
 * false.
 */
package app.analytics

import analytics.AnalyticsListener

/**
 * An analytics service that is switched on and off as a whole; the user's opt-out turns its
 * collection off.
 */
interface AnalyticsBackend : AnalyticsListener {

    fun setCollectionEnabled(collectionEnabled: Boolean)

    override fun setAnalyticsOptOut(optedOut: Boolean) = setCollectionEnabled(!optedOut)
}
