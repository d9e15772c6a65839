/*
 * Pairs a payment plan card view with an analytics tracker, adding no behaviour.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import analytics.AnalyticsTracker

class PaymentPlanPresenter(val view: PaymentPlanCardView, val analytics: AnalyticsTracker)
