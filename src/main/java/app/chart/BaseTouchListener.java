/*
 * Turns finger drags on a bar or line chart into chart movement, and fast releases into flings.
 * Each gesture, from down to up or cancel, feeds one VelocityTracker. Past a dp threshold it calls
 * the subclass's performDrag and applies the new matrix through the view port handler. A fast
 * release leaves the point, time and velocity for computeScroll; any other ending goes to the
 * chart's gesture listener.
 */
package app.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Drags a chart with the finger and, on release, hands the fling speed to computeScroll, which
 * the chart calls every frame until the fling stops. Subclasses say how a drag moves the chart.
 */
public abstract class BaseTouchListener extends ChartTouchListener<BarLineChartBase> {
    public Matrix matrix;
    /**
     * Snapshot of matrix, taken at each finger down.
     */
    public Matrix savedMatrix = new Matrix();
    public MPPointF touchStartPoint = MPPointF.getInstance(0, 0);
    public MPPointF touchPointCenter = MPPointF.getInstance(0, 0);
    public float savedXDist = 1f;
    public float savedYDist = 1f;
    public float savedDist = 1f;
    public long decelerationLastTime;
    public MPPointF decelerationCurrentPoint = MPPointF.getInstance(0, 0);
    public MPPointF decelerationVelocity = MPPointF.getInstance(0, 0);
    public float dragTriggerDistance;
    public float minScalePointerDistance;
    public Object touchedDataSet;
    public VelocityTracker velocityTracker;
    public boolean dragging;

    public BaseTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        this.matrix = touchMatrix;
        // Given in dp and stored in pixels, so 3 dp on a 2x screen becomes 6 px.
        this.dragTriggerDistance = Utils.convertDpToPixel(dragTriggerDistance);
    }

    /** Moves the chart for a drag event, measured from touchStartPoint. */
    public abstract void performDrag(MotionEvent event);

    /**
     * The chart stand-in draws no inverted axis.
     */
    public boolean inverted() {
        return false;
    }

    public void stopDeceleration() {
        decelerationVelocity.x = 0;
        decelerationVelocity.y = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (velocityTracker == null) {
            // Obtained lazily and recycled at up or cancel, so each gesture gets a fresh tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling still running.
                stopDeceleration();
                savedMatrix.set(matrix);
                touchStartPoint.x = event.getX();
                touchStartPoint.y = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement under the threshold on both axes is ignored. Once either axis passes
                // it, dragging stays on for the rest of the gesture, even if the finger comes
                // back.
                if (!dragging && Math.abs(event.getX() - touchStartPoint.x) < dragTriggerDistance
                        && Math.abs(event.getY() - touchStartPoint.y) < dragTriggerDistance) {
                    break;
                }
                dragging = true;
                // Keeps a scrolling parent from taking over the gesture once the chart is
                // dragging.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                performDrag(event);
                // The view port handler applies the new matrix to the chart and redraws it
                // (invalidate true); the returned matrix is kept.
                matrix = mChart.getViewPortHandler().refresh(matrix, mChart, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives pixels per second, the same unit as the 50 dp threshold
                // below.
                velocityTracker.computeCurrentVelocity(1000);
                OnChartGestureListener listener = mChart.getOnChartGestureListener();
                // A fling needs a real drag ended by lifting the finger, not by a cancel, and a
                // horizontal speed above 50 dp per second, which is 100 px/s on a 2x screen.
                // Vertical speed alone never flings.
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocityTracker.getXVelocity()) > Utils.convertDpToPixel(50)) {
                    // Fling: computeScroll keeps dragging from the release point.
                    decelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                    decelerationCurrentPoint.x = event.getX();
                    decelerationCurrentPoint.y = event.getY();
                    decelerationVelocity.x = velocityTracker.getXVelocity();
                    decelerationVelocity.y = velocityTracker.getYVelocity();
                    Utils.postInvalidateOnAnimation(mChart);
                } else if (listener != null) {
                    listener.onChartGestureEnd(event, mLastGesture);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Returning true for every event, including down, keeps the move and up events coming to
        // this listener.
        return true;
    }
}
