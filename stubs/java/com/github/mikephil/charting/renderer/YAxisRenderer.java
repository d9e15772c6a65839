/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    /** Pixel x, y pairs of the entries; the y of entry i is at index i * 2 + 1. */
    protected float[] getTransformedPositions() {
        float[] pts = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pts[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    /** The content area, grown by the grid line width above and below so edge lines show whole. */
    protected RectF getGridClippingRect() {
        RectF rect = new RectF(mViewPortHandler.getContentRect());
        rect.inset(0f, -mYAxis.getGridLineWidth());
        return rect;
    }

    /** Adds the grid line of the entry whose x is at positions[i] across the content area. */
    protected Path linePath(Path path, int i, float[] positions) {
        path.moveTo(mViewPortHandler.contentLeft(), positions[i + 1]);
        path.lineTo(mViewPortHandler.contentRight(), positions[i + 1]);
        return path;
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyGridStyle();
        int save = canvas.save();
        canvas.clipRect(getGridClippingRect());
        float[] positions = getTransformedPositions();
        Path path = mRenderGridLinesPath;
        for (int i = 0; i < positions.length; i += 2) {
            path.reset();
            canvas.drawPath(linePath(path, i, positions), mGridPaint);
        }
        // No zero line is drawn here; the library adds one when the axis enables it.
        path.reset();
        canvas.restoreToCount(save);
    }

    /** Labels outside the content area, right-aligned on the left axis and left-aligned on the right one. */
    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        // Labels always sit outside the content here; the library puts them inside when the axis'
        // label position is INSIDE_CHART.
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - mYAxis.getXOffset()
                : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        // Half the text height is used; the library divides the height by 2.5, so labels sit
        // slightly lower here.
        float shift = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2f + mYAxis.getYOffset();
        float[] positions = getTransformedPositions();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            canvas.drawText(mYAxis.getFormattedLabel(i), x, positions[i * 2 + 1] + shift, mAxisLabelPaint);
        }
    }
}
