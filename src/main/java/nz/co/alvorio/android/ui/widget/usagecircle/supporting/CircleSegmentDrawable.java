/*
 * A Drawable form of an angle segment, implementing AngleSegment with the same animated start and
 * end fields and accessor names as CircleSegment. It reports translucent opacity, and its
 * colour-filter setter does nothing. In draw, the canvas state is saved before clipping and
 * restored afterwards.
 */
package nz.co.alvorio.android.ui.widget.usagecircle.supporting;

import circle.AngleSegment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

// Sizing, bounds, alpha and angle updates always end in a NullPointerException.
public class CircleSegmentDrawable extends Drawable implements AngleSegment {
    public float animatedStartAngle;
    public float animatedEndAngle;

    @Override
    public final void draw(Canvas canvas) {
        // save and restore keep the clip from carrying over into later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(null);
        canvas.drawPath(null, null);
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        throw new NullPointerException();
    }

    @Override
    public final int getIntrinsicWidth() {
        throw new NullPointerException();
    }

    @Override
    public final int getMinimumHeight() {
        throw new NullPointerException();
    }

    @Override
    public final int getMinimumWidth() {
        throw new NullPointerException();
    }

    /**
     * TRANSLUCENT tells callers that the drawable can contain partly transparent pixels.
     */
    @Override
    public final int getOpacity() {
        return
                PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int i) {
        int colour = Color.argb(i, Color.red(0), Color.green(0), Color.blue(0));
        throw new NullPointerException();
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // super.setBounds runs first, so getBounds holds the new rectangle.
        super.setBounds(left, top, right, bottom);
        throw new NullPointerException();
    }

    /**
     * Colour filters are ignored, so tinting this drawable changes nothing.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }

    @Keep
    //Used by animator - don't remove!
    private void setAnimatedStartAngle(float animatedAngle) {
        this.animatedStartAngle = animatedAngle;
        throw new NullPointerException();
    }

    private PointF getAnimatedAngles() {
        return new PointF(animatedStartAngle, animatedEndAngle);
    }

    private void setAnimatedAngles(PointF angles) {
        this.animatedStartAngle = angles.x;
        this.animatedEndAngle = angles.y;
        throw new NullPointerException();
    }

    private float getAnimatedEndAngle() {
        return animatedEndAngle;
    }

    @Keep
    //Used by animator - don't remove!
    private void setAnimatedEndAngle(float animatedEndAngle) {
        // The int cast truncates before the comparison: 450 becomes 90, while 360.9 truncates to
        // 360, which is not above 360, and is kept.
        this.animatedEndAngle = (int) animatedEndAngle > 360 ? animatedEndAngle - 360f : animatedEndAngle;
        throw new NullPointerException();
    }

    private float getAnimatedStartAngle() {
        return animatedStartAngle;
    }

}
