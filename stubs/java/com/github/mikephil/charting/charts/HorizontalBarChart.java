/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/** The app only tests a chart's type against this class; it is drawn like a BarChart. */
public class HorizontalBarChart extends BarChart {
    /**
     * Unlike the library's class, this one draws vertical bars.
     */
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
