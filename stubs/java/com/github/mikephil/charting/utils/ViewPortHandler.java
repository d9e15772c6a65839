/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The content area of a chart and its touch matrix. The touch matrix holds the horizontal zoom and
 * scroll; refresh keeps them inside the limits, so the data never scrolls out of the content area.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /** Sets the content area from the offsets of its four sides. */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, mChartWidth - right, mChartHeight - bottom);
    }

    public void setScaleXLimits(float min, float max) {
        mMinScaleX = min;
        mMaxScaleX = max;
    }

    /** Copies newMatrix into the touch matrix, limits its zoom and scroll, and writes the result back. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        newMatrix.getValues(mValues);
        float scaleX = Math.max(mMinScaleX, Math.min(mMaxScaleX, mValues[Matrix.MSCALE_X]));
        // Drag offsets are not counted; the library widens the scroll limit by them.
        float minTransX = Math.min(0f, -contentWidth() * (scaleX - 1f));
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = Math.max(minTransX, Math.min(0f, mValues[Matrix.MTRANS_X]));
        // Bar charts do not zoom or scroll vertically.
        mValues[Matrix.MSCALE_Y] = 1f;
        mValues[Matrix.MTRANS_Y] = 0f;
        mValues[Matrix.MSKEW_X] = 0f;
        mValues[Matrix.MSKEW_Y] = 0f;
        mMatrixTouch.setValues(mValues);
        // Callers often pass the touch matrix itself; copying a matrix onto itself is left out.
        if (newMatrix != mMatrixTouch) {
            newMatrix.set(mMatrixTouch);
        }
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }
}
