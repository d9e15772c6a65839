/*
 * Draws one full-circle stroke centred in its bounds, sized from the shorter side and recomputed
 * on every draw, so it follows any change of bounds.
 */
package circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A full ring in one colour, filling its bounds; a circle segment clips it to its angle range.
 * A reversed ring is drawn counter-clockwise.
 */
public final class RingDrawable extends Drawable {
    /** Ring thickness as a share of the smaller side. */
    private static final float THICKNESS = 0.12f;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final boolean reverse;
    private final RectF oval = new RectF();

    public RingDrawable(int colour, Context context, boolean reverse) {
        this.reverse = reverse;
        paint.setColor(colour);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float stroke = size * THICKNESS;
        paint.setStrokeWidth(stroke);
        float inset = stroke / 2;
        // The oval is inset by half the stroke because the stroke straddles the path. For 200 by
        // 100 bounds, size is 100 and stroke is 12, so the oval is an 88-wide square centred in
        // the bounds, which keeps the ring's outer edge inside them.
        oval.set(bounds.centerX() - size / 2 + inset, bounds.centerY() - size / 2 + inset,
                bounds.centerX() + size / 2 - inset, bounds.centerY() + size / 2 - inset);
        // Starting at -90 degrees puts the start at the top; a negative sweep runs
        // counter-clockwise, and useCenter false stops lines being drawn to the centre.
        canvas.drawArc(oval, -90, reverse ? -360 : 360, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
