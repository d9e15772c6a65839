/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.listener;

import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Handles a chart's touches once set with the chart's setOnTouchListener(ChartTouchListener); the
 * chart hands it every touch event through onTouch and calls computeScroll on each frame.
 */
public abstract class ChartTouchListener<T extends BarLineChartBase> implements View.OnTouchListener {
    public enum ChartGesture {
        /**
         * Only NONE and DRAG exist here; the library also has zoom, tap, long-press and fling
         * gestures.
         */
        NONE, DRAG
    }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected T mChart;

    public ChartTouchListener(T chart) {
        mChart = chart;
    }

    /** Called from the chart's View.computeScroll, so a listener can keep a fling going. */
    public void computeScroll() {
    }
}
