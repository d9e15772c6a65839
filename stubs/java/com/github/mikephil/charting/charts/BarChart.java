/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves; written from the app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

import java.text.DecimalFormat;

/** Draws each entry as a bar centred on its x, its values stacked from the zero line. */
public class BarChart extends BarLineChartBase {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True: the x range ends at the outer edges of the first and last bars. False: every bar keeps a
     * whole x unit, so n visible units show n whole bars.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float getXPadding() {
        // With fitBars off, the library adds no padding, so the end bars are cut in half; this
        // stub keeps half an x unit on each side.
        return mFitBars ? mData.getBarWidth() / 2f : 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        Transformer trans = getTransformer(mAxisLeft.getAxisDependency());
        float half = mData.getBarWidth() / 2f;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(mAxisLeft.getTextSize());
        DecimalFormat format = new DecimalFormat("#,##0.#");
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                float[] vals = entry.getYVals();
                float up = 0f;
                float down = 0f;
                float top = Float.MAX_VALUE;
                for (int j = 0; j < vals.length; j++) {
                    float v = vals[j];
                    // Positive values stack upwards from zero, negative ones downwards.
                    float base = v >= 0f ? up : down;
                    mBarRect.set(entry.getX() - half, base + v, entry.getX() + half, base);
                    if (v >= 0f) {
                        up += v;
                    } else {
                        down += v;
                    }
                    trans.rectValueToPixel(mBarRect);
                    top = Math.min(top, mBarRect.top);
                    if (v == 0f || mBarRect.right < mViewPortHandler.contentLeft() || mBarRect.left > mViewPortHandler.contentRight()) {
                        continue;
                    }
                    mBarPaint.setColor(set.getColor(j));
                    canvas.drawRect(mBarRect, mBarPaint);
                }
                if (mData.isDrawValuesEnabled() && vals.length > 0) {
                    mValuePaint.setColor(set.getColor(0));
                    canvas.drawText(format.format(entry.getY()), (mBarRect.left + mBarRect.right) / 2f, top - mValuePaint.getTextSize() / 2f, mValuePaint);
                }
            }
        }
    }
}
