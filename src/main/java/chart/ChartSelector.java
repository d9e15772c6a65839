/*
 * Callbacks a chart uses to ask its owner to redraw or to switch charts.
 */
package chart;

/**
 * The screen that owns the usage charts: it can redraw them and switch to the daily usage chart.
 */
public interface ChartSelector {
    void refresh();

    void showDailyUsage();
}
