/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis and a y axis on each side. Each draw computes the axes from the data,
 * lays out the content area, then draws axis lines, grid lines, the data (clipped to the content
 * area) and labels through the renderers, which the app may replace.
 */
public abstract class BarLineChartBase extends View {
    protected BarData mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    /**
     * Null until setOnTouchListener is called, so touches go to View; the library sets up its own
     * drag and zoom listener when the chart is created.
     */
    protected ChartTouchListener<?> mChartTouchListener;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private OnChartGestureListener mGestureListener;
    private float[] mCustomOffsets;
    private float mVisibleXRangeMin;
    private float mVisibleXRangeMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Space in x units kept before the first and after the last entry. */
    protected abstract float getXPadding();

    protected abstract void drawData(Canvas canvas);

    public void setData(BarData data) {
        mData = data;
        calculateOffsets();
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    private float getXChartMin() {
        return mData.getXMin() - getXPadding();
    }

    private float getXRange() {
        return mData == null ? 1f : Math.max(mData.getXMax() + getXPadding() - getXChartMin(), 1e-3f);
    }

    /** At most this many x units are shown at once; the rest is reached by scrolling. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMax = maxXRange;
        applyVisibleXRange();
    }

    /** At least this many x units are shown at once. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMin = minXRange;
        applyVisibleXRange();
    }

    private void applyVisibleXRange() {
        float range = getXRange();
        mViewPortHandler.setScaleXLimits(mVisibleXRangeMax > 0f ? range / mVisibleXRangeMax : 1f,
                mVisibleXRangeMin > 0f ? range / mVisibleXRangeMin : Float.MAX_VALUE);
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, true);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[] {left, top, right, bottom};
        calculateOffsets();
        invalidate();
    }

    /**
     * Computes the axes from the data and lays out the content area: the offsets set with
     * setViewPortOffsets, or else room for the labels outside the content area.
     */
    public void calculateOffsets() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        float yMin = 0f;
        float yMax = 1f;
        if (mData != null) {
            // Only yMax gets headroom, added two lines down. The library's YAxis also leaves ten
            // percent of the range below the lowest value by default.
            yMin = mData.getYMin();
            yMax = mData.getYMax();
            // A tenth of headroom above the highest bar.
            yMax += Math.max(yMax - yMin, 1f) * 0.1f;
            mXAxisRenderer.computeAxis(getXChartMin(), getXChartMin() + getXRange());
        }
        mAxisRendererLeft.computeAxis(yMin, yMax);
        mAxisRendererRight.computeAxis(yMin, yMax);
        if (mCustomOffsets != null) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        } else {
            float pad = Utils.convertDpToPixel(5f);
            boolean bottomLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                    && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            mViewPortHandler.restrainViewPort(pad + labelWidth(mAxisLeft), pad, pad + labelWidth(mAxisRight),
                    pad + (bottomLabels ? mXAxis.mLabelHeight + mXAxis.getYOffset() * 2f : 0f));
        }
        mLeftAxisTransformer.prepareMatrix(mData == null ? 0f : getXChartMin(), getXRange(), yMin, yMax - yMin);
        mRightAxisTransformer.prepareMatrix(mData == null ? 0f : getXChartMin(), getXRange(), yMin, yMax - yMin);
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        Paint paint = new Paint();
        paint.setTextSize(axis.getTextSize());
        paint.setTypeface(axis.getTypeface());
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(i)));
        }
        return width + axis.getXOffset() * 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        calculateOffsets();
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(save);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null) {
            return super.onTouchEvent(event);
        }
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener != null) {
            mChartTouchListener.computeScroll();
        }
    }

    /** The listener that gets this chart's touch events (see ChartTouchListener). */
    public void setOnTouchListener(ChartTouchListener<?> listener) {
        mChartTouchListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** Share of a fling's speed kept from one frame to the next. */
    public float getDragDecelerationFrictionCoef() {
        // Fixed here. The library also starts at 0.9 but lets the app change it with
        // setDragDecelerationFrictionCoef.
        return 0.9f;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    /*
     * This chart neither zooms nor highlights on its own (its touches go to the app's listener),
     * so these switches have nothing to turn off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }
}
