/*
 * Draws a single straight line along one edge of its bounds, using a Paint built from the colour
 * and stroke width passed to the constructor. The edge comes from the orientation field, which is
 * fixed at BOTTOM, so draw always takes the BOTTOM branch.
 */
package nz.co.alvorio.android.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draw a line in a particular orientation.
 *
 */
public final class DividerDrawable extends Drawable {

    /**
     * The orientation of the divider.
     */
    public enum Orientation {
        TOP, LEFT, BOTTOM, RIGHT
    }

    /**
     * Draw a divider at a particular orientation.
     *
     * @param colour The colour.
     * @param strokeWidth The stroke width.
     */
    public DividerDrawable(int colour, int strokeWidth) {
        super();
        paint = new Paint();
        paint.setColor(colour);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Each case draws along one edge of the current bounds. For bounds (0,0)-(100,20), the
        // BOTTOM case draws from (0,20) to (100,20).
        switch (orientation) {
            case BOTTOM:
                canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, paint);
                break;
            case TOP:
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint);
                break;
            case RIGHT:
                canvas.drawLine(bounds.right, bounds.top, bounds.right, bounds.bottom, paint);
                break;
            case LEFT:
                canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // effects the colour opacity
        int color = paint.getColor();
        // Keeps the red, green and blue channels and replaces only the alpha, so setAlpha(128) on
        // opaque red 0xFFFF0000 gives 0x80FF0000. The paint is changed in place, so every later
        // draw uses the new alpha.
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent, because the line leaves the rest of the bounds unpainted and setAlpha can
        // lower the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }

    public final Paint paint;
    public final Orientation orientation = Orientation.BOTTOM;

}
