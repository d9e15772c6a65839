/*
 * Handles three kinds of click, chosen by an integer type, each with a different target cast. Type
 * 0 opens the shop from the timeline. Type 1 logs an analytics event for the payment plan card.
 * Any other type dismisses the daily usage annotation and advances a display counter kept in
 * SharedPreferences.
 */
package app.ui.showmore

import android.content.Context
import android.content.Intent
import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment
import nz.co.alvorio.android.ui.dashboard.summary.Card
import nz.co.alvorio.android.ui.dashboard.summary.PaymentPlanCardView
import nz.co.alvorio.android.ui.shop.ShopActivity
import nz.co.alvorio.android.ui.timeline.TimelineFragment

class AnnotationClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val fragment = this.target as TimelineFragment
                fragment.startActivity(Intent(view.context, ShopActivity::class.java))
            }
            1 -> {
                val target = this.target as PaymentPlanCardView
                val presenter = target.presenter
                // The label is the card type's readable name followed by " card".
                val simpleName = Card.Type.PAYMENT_PLAN.readableName
                val stringBuilder = StringBuilder()
                stringBuilder.append(simpleName)
                stringBuilder.append(" card")
                val label = stringBuilder.toString()
                presenter.analytics.logEventWithLabel("Card tapped on Home screen", label)
            }
            else -> {
                val fragment = this.target as DailyUsageFragment
                // The view is removed before the skip check, so the annotation is dismissed even
                // when the counter is left alone.
                fragment.annotationContainer.removeView(fragment.annotationView)
                val annotationPrefs = fragment.presenter.annotationPrefs
                if (annotationPrefs.skipCondition.shouldSkip()) {
                    return
                }
                val context: Context = annotationPrefs.context
                val dateKey = context.getString(R.string.prefs_calendar_annotation_date)
                val countKey = context.getString(R.string.prefs_calendar_annotation_count)
                val sharedPrefs = annotationPrefs.sharedPreferences
                // Only the date key is checked. The first recorded dismissal stores the current
                // time and a count of zero, and the date is never rewritten afterwards.
                if (!sharedPrefs.contains(dateKey)) {
                    sharedPrefs.edit().putLong(dateKey, System.currentTimeMillis()).putInt(countKey, 0).apply()
                    return
                }
                val annotationDisplayDate = sharedPrefs.getLong(dateKey, 0)
                val annotationDisplayCount = sharedPrefs.getInt(countKey, 0)
                // Each click raises the count by at most one step. The thresholds are measured
                // from the first stored date: 864000000 ms is 10 days, 2592000000 ms is 30 days
                // and 4320000000 ms is 50 days. For example, with the date stored at day 0, a
                // click at day 35 raises the count from 0 to 1, and another click that day raises
                // it from 1 to 2. A count of 3 or more never changes.
                if (annotationDisplayCount == 0) {
                    if (annotationDisplayDate < System.currentTimeMillis() - 864000000) {
                        sharedPrefs.edit().putInt(countKey, 1).apply()
                    }
                } else if (annotationDisplayCount == 1) {
                    if (annotationDisplayDate < System.currentTimeMillis() - 2592000000L) {
                        sharedPrefs.edit().putInt(countKey, 2).apply()
                    }
                } else if (annotationDisplayCount == 2) {
                    if (annotationDisplayDate < System.currentTimeMillis() - 4320000000L) {
                        sharedPrefs.edit().putInt(countKey, 3).apply()
                    }
                }
            }
        }
    }
}
