/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.data;

import java.util.List;

/** The data sets a bar chart draws. */
public class BarData {
    private final List<BarDataSet> mDataSets;
    private boolean mDrawValues = true;

    public BarData(List<BarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    /** Whether each bar's value is written above it. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Bar width in x units. */
    public float getBarWidth() {
        // Always 0.85 in this stub. The library starts at 0.85 too but keeps any width set with
        // setBarWidth.
        return 0.85f;
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : mDataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    /** Lowest entry x, or 0 without entries. */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarDataSet set : mDataSets) {
            for (BarEntry e : set.getEntries()) {
                min = Math.min(min, e.getX());
            }
        }
        return getEntryCount() == 0 ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : mDataSets) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getX());
            }
        }
        return getEntryCount() == 0 ? 0f : max;
    }

    /** Lowest value, counting the zero line the bars stand on. */
    public float getYMin() {
        float min = 0f;
        for (BarDataSet set : mDataSets) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    /** Highest value, counting the zero line the bars stand on. */
    public float getYMax() {
        float max = 0f;
        for (BarDataSet set : mDataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }
}
