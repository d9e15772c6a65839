/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Told by a chart's touch listener about the gestures it performs. */
public interface OnChartGestureListener {
    /**
     * Declares two of the library's many callbacks.
     */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
