/*
 * Click handler for the legend button: it logs an analytics event naming the change, then asks the
 * animator to toggle.
 */
package insightslegend;

import android.view.View;

import analytics.AnalyticsTracker;
import insights.InsightGraphLegendContainer;
import insights.LegendAnimator;
import nz.co.alvorio.android.ui.dashboard.insightslegend.InsightsLegendButton;

/**
 * The legend toggle shows or hides the insights legend.
 */
public final class LegendClickListener implements View.OnClickListener {
    public final InsightsLegendButton button;
    public final LegendAnimator animator;
    public final AnalyticsTracker analytics;
    public final InsightGraphLegendContainer host;

    public LegendClickListener(InsightsLegendButton button, LegendAnimator animator, AnalyticsTracker analytics,
            InsightGraphLegendContainer host) {
        this.button = button;
        this.animator = animator;
        this.analytics = analytics;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The event comes from the state before the toggle, so a shown legend logs a hide. It is
        // logged even when toggle returns early during a running animation.
        analytics.trackEvent(animator.isShown() ? "Insights legend hidden" : "Insights legend shown");
        animator.toggle();
    }
}
