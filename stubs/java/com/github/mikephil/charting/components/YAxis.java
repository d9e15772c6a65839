/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The side of the chart an axis, and the data that uses it, belongs to. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
        // Labels sit on their grid line.
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Nothing in the app hides the top or bottom label, so both are always drawn. */
    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }

    public boolean isDrawBottomYLabelEntryEnabled() {
        return true;
    }
}
