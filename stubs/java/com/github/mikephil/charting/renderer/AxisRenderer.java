/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Computes an axis' entries and draws its line, grid lines and labels. */
public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Path mRenderGridLinesPath = new Path();

    protected AxisRenderer(ViewPortHandler viewPortHandler, AxisBase axis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mAxis = axis;
        mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    /** Sets the axis range and computes its entries. */
    public void computeAxis(float min, float max) {
        // Entries always cover the whole range given, even when zoomed in; the library's
        // computeAxis also takes an inverted flag and narrows the range to the visible part when
        // zoomed.
        mAxis.mAxisMinimum = min;
        mAxis.mAxisMaximum = max;
        computeAxisValues(min, max);
    }

    /**
     * Entries at a round step (1, 2 or 5 times a power of ten, at least the granularity) that gives
     * about the axis' label count over the range.
     */
    protected void computeAxisValues(float min, float max) {
        double range = Math.abs(max - min);
        int count = mAxis.getLabelCount();
        if (count <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            setEntries(new float[0], 0);
            return;
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        // Steps here are only 1, 2, 5 or 10 times the magnitude, and the granularity always
        // applies; the library can also step 3 or 4 times the magnitude and uses the granularity
        // only when it is enabled.
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
        step = Math.max(step, mAxis.getGranularity());
        double first = Math.ceil(Math.min(min, max) / step) * step;
        if (mAxis.isCenterAxisLabelsEnabled()) {
            // The step that starts before the range still has its middle inside it.
            first -= step;
        }
        double last = Math.floor(Math.max(min, max) / step) * step;
        int n = last < first ? 0 : (int) Math.round((last - first) / step) + 1;
        float[] entries = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + i * step;
            entries[i] = v == 0 ? 0f : (float) v;
        }
        setEntries(entries, (float) step);
    }

    private void setEntries(float[] entries, float step) {
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
        float[] centered = new float[entries.length];
        for (int i = 0; i < entries.length; i++) {
            centered[i] = entries[i] + step / 2f;
        }
        mAxis.mCenteredEntries = centered;
    }

    protected void applyLabelStyle() {
        mAxisLabelPaint.setTypeface(mAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    protected void applyGridStyle() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
    }

    protected void applyAxisLineStyle() {
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
    }

    public abstract void renderAxisLine(Canvas canvas);

    public abstract void renderGridLines(Canvas canvas);

    public abstract void renderAxisLabels(Canvas canvas);
}
