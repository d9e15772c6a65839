package app.jalnetia.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * This renders the usage volumes along the left of the graph.
 * <p>
 * This is an altered version of the YAxisRenderer, which has significant
 * styling changes from the original renderer.
 */
public final class UsageAxisRenderer extends com.github.mikephil.charting.renderer.YAxisRenderer {
    public final float labelLineWidth;
    public final float labelLineLength;
    public final int labelLineColor;
    /**
     * Made on first use, then reused for every label line.
     */
    public Paint labelLinePaint;

    public UsageAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer, float lineWidth, float lineLength, int lineColor) {
        super(viewPortHandler, yAxis, transformer);
        this.labelLineWidth = lineWidth;
        this.labelLineLength = lineLength;
        this.labelLineColor = lineColor;
    }

    /**
     * This is also used for calculations, apart from rendering the units
     * label.
     *
     * @return The height of the rendered label.
     */
    public final float getUnitLabelHeight() {
        // Measured with the label paint, so its result depends on the size and typeface last set
        // there.
        return Utils.calcTextHeight(this.mAxisLabelPaint, "kWh");
    }

    /**
     * Render the y-axis labels, such as usage volumes, and the units label.
     */
    @Override
    public final void renderAxisLabels(Canvas canvas) {
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            float[] positions = this.getTransformedPositions();

            this.mAxisLabelPaint.setTypeface(this.mYAxis.getTypeface());
            this.mAxisLabelPaint.setTextSize(this.mYAxis.getTextSize());
            this.mAxisLabelPaint.setColor(this.mYAxis.getTextColor());
            int textHeight = Utils.calcTextHeight(this.mAxisLabelPaint, "A");
            // Moves the label down by part of its text height so it sits over its grid line.
            float offset = (float) textHeight / 2.5f + this.mYAxis.getYOffset();
            float x = this.mYAxis.getXOffset();

            this.mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);

            // Entry order and bounds follow the axis settings for the top and bottom labels.
            int from = this.mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
            int to = this.mYAxis.isDrawTopYLabelEntryEnabled() ? this.mYAxis.mEntryCount : this.mYAxis.mEntryCount - 1;

            // Render the labels you can see - numeric usage volumes
            for (int i = from; i < to; ++i) {
                String text = this.mYAxis.getFormattedLabel(i);

                // Only render the label if it's non-empty
                if (!text.isEmpty()) {
                    // Positions hold x and y pairs, so the y of entry i is at index i * 2 + 1.
                    float y = positions[i * 2 + 1] + offset;
                    float lineY = y - textHeight / 2;
                    // The short line never runs past where the text starts.
                    float lineXRight = Math.min(x, this.labelLineLength);
                    if (labelLinePaint == null) {
                        labelLinePaint = new Paint();
                        labelLinePaint.setColor(this.labelLineColor);
                        labelLinePaint.setStrokeWidth(this.labelLineWidth);
                    }
                    canvas.drawLine(0, lineY, lineXRight, lineY, labelLinePaint);

                    canvas.drawText(text, x, y, this.mAxisLabelPaint);
                }
            }

            // Now render the kWh label
            String text = "kWh";
            // Drawn at the top with the label height as the baseline, inside the space the
            // controller reserves above the chart.
            float y = getUnitLabelHeight();
            canvas.drawText(text, x, y, this.mAxisLabelPaint);
        }
    }

    /**
     * Draws the grid lines like the base class, but skips the first line.
     */
    @Override
    public final void renderGridLines(Canvas canvas) {
        if (this.mYAxis.isDrawGridLinesEnabled()) {
            int clipRestoreCount = canvas.save();
            canvas.clipRect(this.getGridClippingRect());
            float[] positions = this.getTransformedPositions();
            this.mGridPaint.setColor(this.mYAxis.getGridColor());
            this.mGridPaint.setStrokeWidth(this.mYAxis.getGridLineWidth());
            this.mGridPaint.setPathEffect(this.mYAxis.getGridDashPathEffect());
            Path gridLinePath = this.mRenderGridLinesPath;
            gridLinePath.reset();

            // Starting at 2 skips the first x and y pair, the lowest grid line, which the x axis
            // renderer draws as the zero line.
            for (int i = 2; i < positions.length; i += 2) {
                // gridlines
                canvas.drawPath(this.linePath(gridLinePath, i, positions), this.mGridPaint);
                gridLinePath.reset();
            }

            canvas.restoreToCount(clipRestoreCount);
        }
    }
}
