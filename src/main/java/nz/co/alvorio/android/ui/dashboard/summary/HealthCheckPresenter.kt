/*
 * Pairs a health check card view with an analytics tracker, adding no behaviour.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import analytics.AnalyticsTracker

class HealthCheckPresenter(val view: HealthCheckCardView, val analytics: AnalyticsTracker)
