/*
 * Draws the bar chart's x axis. Axis entries fall on every whole value of the range. Below the
 * standard axis line it paints a line at zero usage and a bottom border with a shaded strip. It
 * also paints a one-bar-wide highlight with a downward triangle, fixed at the horizontal centre of
 * the content area.
 */
package app.jalnetia.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import compat.ColorCompat;
import nz.co.alvorio.android.R;

public final class WeekBarAxisRenderer extends com.github.mikephil.charting.renderer.XAxisRenderer {
    public final Context context;
    public final BarChart chart;
    /**
     * Number of bars across the content width; sets the width of the centre highlight.
     */
    public final int visibleBarCount;

    public final LenientFormatter colorSet;

    public WeekBarAxisRenderer(Context context, BarChart chart, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer, int visibleBarCount, LenientFormatter colorSet) {
        super(viewPortHandler, xAxis, transformer);
        this.context = context;
        this.chart = chart;
        this.visibleBarCount = visibleBarCount;
        this.colorSet = colorSet;
    }

    /**
     * Produces one entry per integer from (int) min to (int) (max + 1) inclusive: min 2.3 and max
     * 9.6 give 2 to 10, nine entries. A span of zero or less gives no entries. Centred and plain
     * entries share one array.
     */
    @Override
    public final void computeAxisValues(float min, float max) {
        float range = max + 1.0F;

        // One entry for every whole value from min up to max + 1.
        int min_ = (int) min;
        int max_ = (int) range;
        float[] scaleArray = null;
        if (max_  - min_ > 0) {
            scaleArray = new float[max_-min_+1];
            int i = min_;
            int j = 0;
            while (i <= max_) {
                scaleArray[j] = i;
                i++;
                j++;
            }
        }

        if (scaleArray == null) {
            scaleArray = new float[0];
        }

        this.mAxis.mCenteredEntries = scaleArray;
        this.mAxis.mEntries = scaleArray;
        this.mAxis.mEntryCount = scaleArray.length;
        this.computeSize();
    }

    @Override
    public final void renderAxisLine(Canvas canvas) {
        super.renderAxisLine(canvas);

        Paint paint = new Paint();

        float availableWidth = this.mViewPortHandler.contentRight() - this.mViewPortHandler.contentLeft();
        float barWidth = availableWidth / this.visibleBarCount;
        float centreX = this.mViewPortHandler.contentLeft() + (this.mViewPortHandler.contentRight() - this.mViewPortHandler.contentLeft()) / 2.0F;

        // Pixel y of usage value 0 on the left axis; both the zero line and the highlight start
        // there.
        float top = (float) this.chart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(0.0F, 0.0F).y;
        float height = this.mViewPortHandler.getChartHeight();
        float baseTop = height - 10.0F;
        float bottom = height;

        Context bottomContext = this.context;
        paint.setColor(ColorCompat.getColor(bottomContext, R.color.summaryDetailViewBorderColour));

        // Draw the line at the zero value
        canvas.drawRect(0.0f, top, this.mViewPortHandler.getChartWidth(), top + 1.0f, paint);

        // A one-pixel border ten pixels above the bottom; the shaded strip below it fills the last
        // nine pixels.
        canvas.drawRect(0.0f, baseTop, this.mViewPortHandler.getChartWidth(), bottom - 9.0f, paint);

        paint.setColor(ColorCompat.getColor(bottomContext, R.color.overlayShade));
        canvas.drawRect(0.0f, bottom - 9.0f, this.mViewPortHandler.getChartWidth(), bottom, paint);
        paint.setColor(ColorCompat.getColor(bottomContext, R.color.neutral3));

        // Draw the background rectangle for the selected item
        float halfBarWidth = barWidth / 2;
        // The highlight is always centred, whatever the data. Example: a 700-pixel content width
        // with seven visible bars spans 50 pixels either side of centre.
        canvas.drawRect(centreX - halfBarWidth, top, centreX + halfBarWidth, baseTop, paint);

        // Draw the triangle
        float triangleHeight = 10.0f;
        Path path = new Path();
        // The triangle's 20-pixel base lies on the border line, and its apex touches the chart's
        // bottom edge, so it points down.
        path.moveTo(centreX - triangleHeight, baseTop);
        path.lineTo(centreX, bottom);
        path.lineTo(centreX + triangleHeight, baseTop);
        path.lineTo(centreX - triangleHeight, baseTop);
        path.close();
        canvas.drawPath(path, paint);
    }
}
