/*
 * Shows only a wedge of its ring image: onDraw clips the canvas to a pie slice starting at
 * animatedStartAngle and sweeping animatedEndAngle degrees, then lets the image draw.
 * setStartPercentage and setEndPercentage set the target angles from fractions. The start is
 * offset by -90° so that 0 is twelve o'clock, and the end is kept as a sweep length. The animated
 * pair is what gets drawn. It changes directly through setAnimatedAngles, or through an
 * ObjectAnimator using the property setters and PointFEvaluator. coloursByLevel supplies each
 * level's colour resource when UsageCircle builds segments.
 */
package nz.co.alvorio.android.ui.widget.usagecircle.supporting;

import circle.AngleSegment;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;

public class CircleSegment extends AppCompatImageView implements AngleSegment {

    public static final float fullCircleDegrees = 360f;
    /**
     * Has entries for levels 0 to 4 and 6; a missing level reads as resource id 0.
     */
    public static final SparseIntArray coloursByLevel = new SparseIntArray();

    static {
        coloursByLevel.put(0, R.color.shopper_low);//background
        coloursByLevel.put(6, R.color.shopper_low);//background
        coloursByLevel.put(1, R.color.shopper_primary);//consumption
        coloursByLevel.put(2, R.color.shopper_secondary);//Free allowance used
        coloursByLevel.put(3, R.color.grey_17);//Free allowance credit
        coloursByLevel.put(4, R.color.shopper_estimate);//Estimated usage
    }

    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public int index;
    /**
     * By default the start is the top and the sweep is 0, so a new segment is hidden until its
     * angles are set.
     */
    public float startAngle = -90f;
    public float endAngle = 0f;
    public float animatedStartAngle = -90f;
    public float animatedEndAngle = 0f;
    /**
     * The clip bounds are taken from the view size at the first draw and kept afterwards.
     */
    public boolean boundsSet = false;


    public CircleSegment(Context context) {
        super(context, null);
        AlvorioApplication application = (AlvorioApplication) context.getApplicationContext();

        // Injection runs even in edit mode and needs AlvorioApplication as the application
        // context.
        application.component.inject(this);

        if (!isInEditMode())
        {
        }
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Keeps onDraw being called, since the clipping happens there.
        setWillNotDraw(false);
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Keep
    //Used by animator - don't remove!
    private void setAnimatedStartAngle(float animatedAngle) {
        this.animatedStartAngle = animatedAngle;
    }

    /**
     * Stores the sweep: 0.3 becomes 108°. Only the target changes; the drawn end moves when synced
     * or animated. Returns this so calls can be chained.
     */
    public final AngleSegment setEndPercentage(final float NewEndPercentage) {
        endAngle = NewEndPercentage * fullCircleDegrees;
        String.format("%s New sweepEnd = %f, current end = %f", index, endAngle, animatedEndAngle);
        return this;
    }

    public final void setPercentages(
            final float NewStartPercentage,
            final float NewEndPercentage) {
        String.format("%s setPercentages Start=%.2f End=%.2f", index, NewStartPercentage, NewEndPercentage);
        setStartPercentage(NewStartPercentage, false);
        setEndPercentage(NewEndPercentage);
    }

    /**
     * 0 gives -90° (the top) and 0.25 gives 0° (three o'clock). When hasExistingStart is false,
     * the drawn start jumps to the target at once.
     */
    public final void setStartPercentage(final float NewStartPercentage, final boolean hasExistingStart) {
        startAngle = (NewStartPercentage * fullCircleDegrees) - 90f;
        String.format("%s New sweepStart = %f, current start = %f", index, startAngle, animatedStartAngle);
        if (!hasExistingStart)
            animatedStartAngle = startAngle;
    }

    /**
     * Together with setAnimatedAngles, this forms the "animatedAngles" property that
     * ObjectAnimator.ofObject reads and writes in UsageCircle.
     */
    public PointF getAnimatedAngles() {
        return new PointF(animatedStartAngle, animatedEndAngle);
    }

    public void setAnimatedAngles(PointF angles) {
        this.animatedStartAngle = angles.x;
        this.animatedEndAngle = angles.y;
        invalidate();
    }

    public float getAnimatedEndAngle() {
        return animatedEndAngle;
    }

    @Keep
    //Used by animator - don't remove!
    public void setAnimatedEndAngle(float animatedEndAngle) {
        this.animatedEndAngle = animatedEndAngle;
        invalidate();
    }

    public float getAnimatedStartAngle() {
        return animatedStartAngle;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!boundsSet) {
            boundsSet = true;
            bounds.set(0, 0, getWidth(), getHeight());
        }

        clipCanvas(canvas, bounds, animatedStartAngle, animatedEndAngle);

        super.onDraw(canvas);
    }

    /**
     * totalAngle is a sweep. Exactly 360° leaves the canvas unclipped. A sweep of 0 or less, or
     * above 360°, clips to an empty rectangle, so nothing is drawn. Otherwise a wedge runs from
     * the centre: start -90 with sweep 90 shows the top-right quarter.
     */
    private void clipCanvas(Canvas canvas, RectF area, float startAngle, float totalAngle) {
        path.reset();

        if (totalAngle == fullCircleDegrees) {
            //Full circle, no clipping
            return;
        } else if (totalAngle <= 0f || totalAngle > fullCircleDegrees) {
            //Out of bounds cases
            String.format("clipCanvas - Angle %f outside of bounds, hiding", totalAngle);
            path.addRect(0f, 0f, 0f, 0f, Path.Direction.CW);
        } else if (totalAngle < fullCircleDegrees) {
            //Inside bounds
            String.format("clipCanvas(area: %s, start: %f, sweep: %f)", area, startAngle, totalAngle);
            path.moveTo(area.centerX(), area.centerY());
            path.arcTo(area, startAngle, totalAngle);
            path.close();
        }
        canvas.clipPath(path);
    }

    /**
     * Interpolates both coordinates linearly. Fraction 0.5 from (-90, 0) to (0, 90) gives (-45,
     * 45), returned as a new PointF.
     */
    public static final class PointFEvaluator implements TypeEvaluator {

        @Override
        public final Object evaluate(float fraction, Object fromValue, Object toValue) {
            PointF startValue = (PointF) fromValue;
            PointF endValue = (PointF) toValue;
            return new PointF(
                    0 + startValue.x + (fraction * ((endValue.x - startValue.x))),
                    0 + startValue.y + (fraction * ((endValue.y - startValue.y))));
        }
    }
}
