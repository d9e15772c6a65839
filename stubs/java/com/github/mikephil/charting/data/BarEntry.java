/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.data;

/** One bar at x, stacked from its values; its height is their sum. */
public class BarEntry {
    private final float mX;
    private final Object mData;
    private float[] mYVals;
    private float mY;

    public BarEntry(float x, float[] vals) {
        this(x, vals, null);
    }

    public BarEntry(float x, float[] vals, Object data) {
        mX = x;
        mData = data;
        setVals(vals);
    }

    public void setVals(float[] vals) {
        mYVals = vals;
        float sum = 0f;
        // A null array throws here; the library's sum treats null as 0.
        for (float v : vals) {
            sum += v;
        }
        mY = sum;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public Object getData() {
        return mData;
    }
}
