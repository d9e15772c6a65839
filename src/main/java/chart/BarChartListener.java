/*
 * Callback fed one bar segment at a time by whoever builds the bar.
 */
package chart;

import bargraph.BarValue;

/**
 * Receives the segments of a graph bar as they are built.
 */
public interface BarChartListener {
    void addSegment(BarValue bar);
}
