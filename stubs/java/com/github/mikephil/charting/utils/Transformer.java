/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Maps chart values to pixels: the value range onto the content size, then the touch matrix
 * (zoom and scroll), then the content area's offset.
 */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    private final Matrix mValueToPixel = new Matrix();
    private final Matrix mPixelToValue = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits the value range [xMin, xMin + xRange] x [yMin, yMin + yRange] to the content area. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xMin, -yMin);
        // A zero range gives an infinite scale here; the library replaces an infinite scale with
        // 0.
        mMatrixValueToPx.postScale(mViewPortHandler.contentWidth() / xRange, -mViewPortHandler.contentHeight() / yRange);
        // The offset never flips for an inverted axis, as the library's offset does when asked.
        mMatrixOffset.setTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    public Matrix getValueToPixelMatrix() {
        mValueToPixel.set(mMatrixValueToPx);
        mValueToPixel.postConcat(mViewPortHandler.getMatrixTouch());
        mValueToPixel.postConcat(mMatrixOffset);
        return mValueToPixel;
    }

    public Matrix getPixelToValueMatrix() {
        getValueToPixelMatrix().invert(mPixelToValue);
        return mPixelToValue;
    }

    /** Maps x, y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        getValueToPixelMatrix().mapPoints(pts);
    }

    public void rectValueToPixel(RectF rect) {
        getValueToPixelMatrix().mapRect(rect);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        getPixelToValueMatrix().mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}
