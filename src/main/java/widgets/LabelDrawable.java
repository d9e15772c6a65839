/*
 * Draws one line of text into its bounds with its own TextPaint. The owner sets the text, minWidth
 * and paint settings directly on the public fields. The intrinsic size derived from them is what
 * the hosting TextView uses to size and place the compound drawable, so the width of the input
 * area follows the label's width.
 */
package widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * A text label drawn as a compound drawable beside an edit text's input (e.g. a unit or a field
 * name); at least minWidth wide so the labels of a form line up.
 */
public class LabelDrawable extends Drawable {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public String text;

    public int minWidth;

    @Override
    public void draw(Canvas canvas) {
        // With no text nothing is drawn, although getIntrinsicHeight still reserves one line's
        // height.
        if (text == null) {
            return;
        }
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Vertically centred on the bounds; drawn from the left edge.
        float baseline = bounds.top + (bounds.height() - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
        canvas.drawText(text, bounds.left, baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so the measured width never clips the last glyph; null text measures 0. For
        // example, 31.2 px becomes 32, and with minWidth 48 the method returns 48.
        int textWidth = text == null ? 0 : (int) Math.ceil(paint.measureText(text));
        return Math.max(minWidth, textWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // One line's height from ascent to descent, independent of the text, so a null text still
        // has a height.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Redraws so that the new alpha shows at once.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Text sits on a transparent background, so the drawable is reported as translucent
        // whatever its alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
