/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Bars drawn in one set of colours: stack slot i takes colour i (repeating). */
public class BarDataSet {
    private final List<BarEntry> mEntries;
    private int[] mColors = {Color.rgb(140, 234, 255)};

    /** The label would name the set in the legend, which this chart does not draw. */
    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
    }

    /** Entries carry no icons here, so there is nothing to switch. */
    public void setDrawIcons(boolean enabled) {
    }

    public void setColors(int... colors) {
        // The array itself is kept, so later writes to it change the colours; the library copies
        // the colours into a list.
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    /** Highest bar, or 0 for an empty set; read from the entries, so setVals is always seen. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : mEntries) {
            max = Math.max(max, e.getY());
        }
        return mEntries.isEmpty() ? 0f : max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : mEntries) {
            min = Math.min(min, e.getY());
        }
        return mEntries.isEmpty() ? 0f : min;
    }
}
