/*
 * Keeps a chart centered on one bar after layout. On the view's first layout change it removes
 * itself, selects the period at barIndex in the fragment, then centers the chart on that same bar.
 */
package nz.co.alvorio.android.ui.dashboard;

import app.ui.binding.ChartHolder;

import android.view.View;

public final class InsightsCenterLayoutListener implements View.OnLayoutChangeListener {

    public final ChartHolder chartHolder;
    public final int barIndex;
    public final InsightsFragment insightsFragment;

    public InsightsCenterLayoutListener(InsightsFragment insightsFragment, int barIndex, ChartHolder chartHolder) {
        this.insightsFragment = insightsFragment;
        this.barIndex = barIndex;
        this.chartHolder = chartHolder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes this run once, so later relayouts do not reselect or
        // recenter.
        v.removeOnLayoutChangeListener(this);
        InsightsFragment.selectPeriod(insightsFragment, barIndex);
        chartHolder.chart.setCenteredBar(barIndex);
    }
}
