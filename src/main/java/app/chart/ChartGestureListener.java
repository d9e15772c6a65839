/*
 * Gesture listener that maps the chart's horizontal centre back to a period and selects it on the
 * graph controller; translation events are ignored.
 */
package app.chart;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import app.jalnetia.graph.JalneTiaGraphController;

/**
 * When a drag of the smart-tariff chart ends, selects the period whose bar sits in the middle of
 * the chart.
 */
public final class ChartGestureListener implements OnChartGestureListener {
    public final JalneTiaGraphController controller;
    public final ViewPortHandler viewPortHandler;
    public final BarLineChartBase chart;

    public ChartGestureListener(JalneTiaGraphController controller, ViewPortHandler viewPortHandler, BarLineChartBase chart) {
        this.controller = controller;
        this.viewPortHandler = viewPortHandler;
        this.chart = chart;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Pixel x of the middle of the plotting area, not of the whole view.
        float centre = viewPortHandler.contentLeft() + viewPortHandler.contentWidth() / 2;
        // Only the x value is used, so the y pixel passed has no effect.
        double x = chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(centre, 0).x;
        // Empty padding bars come before the first period.
        int index = (int) Math.round(x) - controller.graphFragment.graphState.totalBarCount / 2;
        // Periods are indexed in the map's iteration order.
        ArrayList<BucketedPeriod> periods = new ArrayList<BucketedPeriod>(controller.periodsByDate.values());
        // A centre over padding, or past the last period, selects nothing.
        if (index >= 0 && index < periods.size()) {
            controller.selectPeriod(periods.get(index));
        }
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
}
