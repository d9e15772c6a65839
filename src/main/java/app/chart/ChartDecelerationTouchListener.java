/*
 * Keeps a chart moving after a drag ends by decaying a velocity each frame and replaying it as a
 * synthetic move event. The horizontal drag is snapped to whole steps of the content width.
 * computeScroll moves the inherited deceleration point and passes it to performDrag. performDrag
 * rebuilds the matrix from savedMatrix plus the snapped offset from touchStartPoint. Frames keep
 * being scheduled until the motion fades or the left-axis x value stops changing, and then the
 * gesture is closed.
 */
package app.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public final class ChartDecelerationTouchListener extends BaseTouchListener {
  /**
   * Pixel width of one snap step, computed from the content width and xStepCount on the first drag
   * and then kept; it must be reset to null before a new width or count takes effect.
   */
  public Float xStepSize;
  public Double lastXValue;
  public int xStepCount;

  public ChartDecelerationTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
    super(chart, touchMatrix, dragTriggerDistance);
  }

  @Override
  public final void computeScroll() {
    MPPointF velocity = this.decelerationVelocity;
    if (velocity.x == 0.f && velocity.y == 0.f) {
      return; // No scrolling
    }

    long currentTime = AnimationUtils.currentAnimationTimeMillis();

    // Friction is applied once per call, whatever the frame's length; velocity is in pixels per
    // second.
    velocity.x *= mChart.getDragDecelerationFrictionCoef();
    velocity.y *= mChart.getDragDecelerationFrictionCoef();

    // Seconds since the last frame: 16 ms gives 0.016, so 500 px/s moves the point 8 px.
    float timeInterval = (float)(currentTime - decelerationLastTime) / 1000.f;

    float distanceX = velocity.x * timeInterval;
    float distanceY = velocity.y * timeInterval;

    MPPointF offset = this.decelerationCurrentPoint;
    offset.x += distanceX;
    offset.y += distanceY;

    // A move at the advanced point, in the same coordinates as touchStartPoint, so performDrag
    // treats it as the drag continuing.
    MotionEvent event = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_MOVE, offset.x, offset.y, 0);
    performDrag(event);

    // Applies the matrix to the viewport without invalidating and keeps the matrix the handler
    // returns.
    matrix = mChart.getViewPortHandler().refresh(matrix, mChart, false);

    decelerationLastTime = currentTime;

    // Left-axis data value under pixel (0,0); only its x is used, to notice that the view stopped
    // moving.
    MPPointD pointD = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(0,0);

    float[] values = new float[] {
      new Float( pointD.x ),
      new Float ( pointD.y )
    };
    mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelToValueMatrix().mapPoints( values );
    matrix.mapPoints(values);
    String.format("X locatin (graph coord): %.1f, (offscreen pixel coords) %.2f", pointD.x, values[0]);

    double currentXValue = pointD.x;
    // Another frame is scheduled only while either component is at least 0.01 and x changed since
    // the last frame; because of snapping, small offsets can leave x unchanged, which ends the
    // fling early.
    if( (Math.abs(velocity.x) >= 0.01 || Math.abs(velocity.y) >= 0.01) && (lastXValue == null || lastXValue != currentXValue) ) {
      Utils.postInvalidateOnAnimation(mChart); // This causes computeScroll to fire, recursively
      lastXValue = currentXValue;
    } else {
      mChart.calculateOffsets();
      mChart.postInvalidate();

      // The event passed here is recycled below.
      OnChartGestureListener l = mChart.getOnChartGestureListener();
      if (l != null) {
        l.onChartGestureEnd(event, mLastGesture);
      }
      stopDeceleration();
    }
    event.recycle();
  }

  @Override
  public final void performDrag(final MotionEvent event) {
    mLastGesture = ChartTouchListener.ChartGesture.DRAG;

    // Offsets are measured from touchStartPoint, so each call starts from the matrix saved at
    // touch start; without this every event would add its offset again.
    matrix.set(savedMatrix);

    OnChartGestureListener l = mChart.getOnChartGestureListener();

    float originalTranslationX, translationY;

    // check if axis is inverted
    if (inverted()) {

      // if there is an inverted horizontalbarchart
      if (mChart instanceof HorizontalBarChart) {
        // Inverted horizontal bar charts flip the horizontal offset, and other inverted charts
        // flip the vertical one.
        originalTranslationX = -(event.getX() - touchStartPoint.x);
        translationY = event.getY() - touchStartPoint.y;
      } else {
        originalTranslationX = event.getX() - touchStartPoint.x;
        translationY = -(event.getY() - touchStartPoint.y);
      }
    } else {
      originalTranslationX = event.getX() - touchStartPoint.x;
      translationY = event.getY() - touchStartPoint.y;
    }

    // The snap truncates toward zero: width 1000 and xStepCount 10 give a step of 100, so 250
    // becomes 200 and -250 becomes -200. With xStepCount 0 the step is infinite, x % infinity is
    // x, and the horizontal translation is always 0.
    if( xStepSize == null )
      xStepSize = mChart.getViewPortHandler().contentWidth()/xStepCount;

    // Snap the horizontal drag to whole steps
    float translationX = originalTranslationX - (originalTranslationX % xStepSize);

    // Only the snapped x and the unsnapped y reach the matrix and the listener.
    matrix.postTranslate(translationX, translationY);

    if (l != null) {
      l.onChartTranslate(event, translationX, translationY);
    }
  }
}
