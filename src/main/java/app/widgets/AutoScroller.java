/*
 * Scrolls a ListView while a touch rests near its top or bottom edge. onTouch turns each down or
 * move position into per-axis speeds with computeScrollDelta and stores them in mScroll. If
 * scrolling is idle and the list can move that way, it starts a ScrollRunnable, after the tap
 * timeout on a fresh gesture. The runnable re-posts itself each animation frame until a
 * requestStop ramp-down ends or the list cannot move further. Subclasses must be ListAutoScroller,
 * since scrolling casts to it.
 */
package app.widgets;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

public abstract class AutoScroller implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final AccelerateInterpolator interpolator;
    public final int mAutoscrollEdgeType;
    public boolean mAutoscrollEnabled;
    public final float[] mAutoscrollMaxDelta;
    public final float[] mAutoscrollMaxVelocity;
    public final float[] mAutoscrollMinDelta;
    public final float[] mAutoscrollRelativeVelocity;
    public final float[] mAutoscrollVelocityScale;
    public final int mAutoscrollingDelay;
    /**
     * Set on touch down so the first scroll step sends the list one cancel event (action 3).
     */
    public boolean mCancelingPendingEvent;
    /**
     * True once scrolling has started in this gesture, so restarts skip the tap-timeout delay;
     * reset on touch down.
     */
    public boolean mContinuouslyAutoscrolling;
    /**
     * True from the start of scrolling until the runnable stops, or until a stop is requested
     * before the runnable first ran.
     */
    public boolean mCurrentlyAutoscrolling;
    public boolean mPendingScroll;
    public final ListView mTarget;
    public ScrollRunnable mTimedRunnable;
    public final ScrollState mScroll;

    public static final class ScrollState {
        public float deltaX;
        public float deltaY;
        public int elapsedTime;
        /**
         * Time the ramp-down began, or -1 while no stop is requested.
         */
        public long lastAnimationTime;
        public long lastRunTime;
        public float scaleFactor;
        public long startTime;
        public int rampUpMillis;
        public int rampDownMillis;

        /**
         * Returns the ramp value for time. Ramp-up grows linearly to 0.5, so 250 ms into a 500 ms
         * ramp-up gives 0.25. After a stop at value s, it climbs from s toward 1 over elapsedTime.
         * With s = 0.5 and 500 ms it is 0.5, 0.75 and then 1, which the easing turns into factors
         * 1, 0.75 and 0.
         */
        public final float computeScroll(long time) {
            long startTime = this.startTime;
            if (time < startTime) {
                return 0.0f;
            }
            long stopTime = this.lastAnimationTime;
            if (stopTime >= 0L && time >= stopTime) {
                float scaleFactor = this.scaleFactor;
                return AutoScroller.clamp((float) (time - stopTime) / this.elapsedTime, 0.0f, 1.0f) * scaleFactor + (1.0f - scaleFactor);
            }
            return AutoScroller.clamp((float) (time - startTime) / this.rampUpMillis, 0.0f, 1.0f) * 0.5f;
        }
    }

    public final class ScrollRunnable implements Runnable {
        @Override
        public final void run() {
            AutoScroller autoScroller = AutoScroller.this;
            if (!autoScroller.mCurrentlyAutoscrolling) {
                return;
            }
            ScrollState scrollState = autoScroller.mScroll;
            // The first run after a start restarts the ramp at the current time and clears any
            // earlier stop.
            if (autoScroller.mPendingScroll) {
                autoScroller.mPendingScroll = false;
                long startTime = scrollState.startTime = AnimationUtils.currentAnimationTimeMillis();
                scrollState.lastAnimationTime = -1L;
                scrollState.lastRunTime = startTime;
                scrollState.scaleFactor = 0.5f;
            }
            // Ends once a requested ramp-down has fully elapsed, or when the list cannot move
            // further in deltaY's direction.
            if (scrollState.lastAnimationTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollState.lastAnimationTime + scrollState.elapsedTime || !autoScroller.canScrollInDirection()) {
                autoScroller.mCurrentlyAutoscrolling = false;
                return;
            }
            View target = autoScroller.mTarget;
            if (autoScroller.mCancelingPendingEvent) {
                autoScroller.mCancelingPendingEvent = false;
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                target.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            if (scrollState.lastRunTime == 0L) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // Ramp-up values reach at most 0.5, where the easing peaks at 1; at 250 ms in, a value
            // of 0.25 gives a factor of 0.75.
            float value = scrollState.computeScroll(currentAnimationTimeMillis);
            // Scaling by elapsed time keeps the speed in pixels per ms whatever the frame rate: 16
            // ms at factor 1 and deltaY 0.63 gives (int) 10.08, which is 10 pixels.
            long elapsed = currentAnimationTimeMillis - scrollState.lastRunTime;
            scrollState.lastRunTime = currentAnimationTimeMillis;
            // Eases the ramp value with 4x - 4x^2 before scaling by the vertical delta.
            int scrollBy = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollState.deltaY);
            ((ListAutoScroller) autoScroller).listView.scrollListBy(scrollBy);
            target.postOnAnimation(this);
        }
    }

    public AutoScroller(ListView listView) {
        ScrollState scrollState = new ScrollState();
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.lastAnimationTime = -1L;
        scrollState.lastRunTime = 0L;
        this.mScroll = scrollState;
        this.interpolator = new AccelerateInterpolator();
        this.mAutoscrollRelativeVelocity = new float[]{0.0f, 0.0f};
        this.mAutoscrollMaxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.mAutoscrollVelocityScale = new float[]{0.0f, 0.0f};
        this.mAutoscrollMinDelta = new float[]{0.0f, 0.0f};
        this.mAutoscrollMaxDelta = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.mTarget = listView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Step bounds in pixels per ms scale with density: at density 2.0 the max is 3150/1000 =
        // 3.15 and the min is 630/1000 = 0.63.
        float maxDelta = (int) ((1575.0f * density) + 0.5f) / 1000.0f;
        this.mAutoscrollMaxDelta[0] = maxDelta;
        this.mAutoscrollMaxDelta[1] = maxDelta;
        float minDelta = (int) ((density * 315.0f) + 0.5f) / 1000.0f;
        this.mAutoscrollMinDelta[0] = minDelta;
        this.mAutoscrollMinDelta[1] = minDelta;
        this.mAutoscrollEdgeType = 1;
        this.mAutoscrollMaxVelocity[0] = Float.MAX_VALUE;
        this.mAutoscrollMaxVelocity[1] = Float.MAX_VALUE;
        this.mAutoscrollRelativeVelocity[0] = 0.2f;
        this.mAutoscrollRelativeVelocity[1] = 0.2f;
        // Speed before clamping is targetSize × 0.001, which is 1 for a 1000 px list.
        this.mAutoscrollVelocityScale[0] = 0.001f;
        this.mAutoscrollVelocityScale[1] = 0.001f;
        this.mAutoscrollingDelay = tapTimeout;
        this.mScroll.rampUpMillis = 500;
        this.mScroll.rampDownMillis = 500;
    }

    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Gives a signed speed along one axis from the touch coordinate: negative near the leading
     * edge, positive near the trailing one, and 0 in between.
     */
    public final float computeScrollDelta(float coordinate, float viewSize, float targetSize, int axis) {
        float edgeSize = clamp(this.mAutoscrollRelativeVelocity[axis] * viewSize, 0.0f, this.mAutoscrollMaxVelocity[axis]);
        float leadingFactor = computeEdgeFactor(coordinate, edgeSize);
        // Trailing factor minus leading factor: in a 1000 px view the edge zone is 200 px, so y =
        // 50 gives 0 - 0.75 = -0.75 and y = 950 gives +0.75.
        float edgeValue = computeEdgeFactor(viewSize - coordinate, edgeSize) - leadingFactor;
        AccelerateInterpolator interpolator = this.interpolator;
        float value;
        if (edgeValue < 0.0f) {
            // The default AccelerateInterpolator squares its input, so -0.75 becomes -0.5625.
            value = clamp(-interpolator.getInterpolation(-edgeValue), -1.0f, 1.0f);
        } else if (!(edgeValue > 0.0f)) {
            value = 0.0f;
        } else {
            value = clamp(interpolator.getInterpolation(edgeValue), -1.0f, 1.0f);
        }
        if (value == 0.0f) {
            return 0.0f;
        }
        float minDelta = this.mAutoscrollMinDelta[axis];
        float maxDelta = this.mAutoscrollMaxDelta[axis];
        float scaledSize = this.mAutoscrollVelocityScale[axis] * targetSize;
        if (value > 0.0f) {
            return clamp(value * scaledSize, minDelta, maxDelta);
        }
        return -clamp(-value * scaledSize, minDelta, maxDelta);
    }

    /**
     * Returns 1 at the edge, falling linearly to 0 at edgeSize: an offset of 50 out of 200 gives
     * 0.75.
     */
    public final float computeEdgeFactor(float offset, float edgeSize) {
        if (edgeSize == 0.0f) {
            return 0.0f;
        }
        int edgeType = this.mAutoscrollEdgeType;
        if (edgeType == 0 || edgeType == 1) {
            if (offset < edgeSize) {
                if (offset >= 0.0f) {
                    return 1.0f - (offset / edgeSize);
                }
                // A touch past the edge keeps full speed only while scrolling is already running
                // with edge type 1; otherwise it gives 0.
                if (this.mCurrentlyAutoscrolling && edgeType == 1) {
                    return 1.0f;
                }
            }
        } else if (edgeType == 2 && offset < 0.0f) {
            return offset / (-edgeSize);
        }
        return 0.0f;
    }

    /**
     * Starts the ramp-down. A start that has not run yet is simply cancelled. Otherwise the
     * ramp-down lasts as long as scrolling has run, capped at rampDownMillis: 200 ms gives 200,
     * and 800 ms gives 500.
     */
    public final void requestStop() {
        int rampDown = 0;
        if (this.mPendingScroll) {
            this.mCurrentlyAutoscrolling = false;
        } else {
            ScrollState scrollState = this.mScroll;
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (currentAnimationTimeMillis - scrollState.startTime);
            int rampDownMillis = scrollState.rampDownMillis;
            if (elapsed > rampDownMillis) {
                rampDown = rampDownMillis;
            } else if (elapsed >= 0) {
                rampDown = elapsed;
            }
            scrollState.elapsedTime = rampDown;
            scrollState.scaleFactor = scrollState.computeScroll(currentAnimationTimeMillis);
            scrollState.lastAnimationTime = currentAnimationTimeMillis;
        }
    }

    /**
     * Reports whether the list can move in deltaY's sign. Moving down needs items past the last
     * visible one or a last child reaching below the list. Moving up needs a first visible
     * position above 0 or a first child starting above the top. An empty list never can.
     */
    public final boolean canScrollInDirection() {
        ScrollState scrollState = this.mScroll;
        float deltaY = scrollState.deltaY;
        // A deltaY of 0 gives 0/0 = NaN, which casts to 0, so there is no direction.
        int direction = (int) (deltaY / Math.abs(deltaY));
        Math.abs(scrollState.deltaX);
        boolean canScroll = false;
        if (direction != 0) {
            // The scrolled list is the one held by the ListAutoScroller subclass.
            ListView listView = ((ListAutoScroller) this).listView;
            int count = listView.getCount();
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (direction > 0
                        ? firstVisiblePosition + childCount < count
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()
                        : direction < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0)) {
                    canScroll = true;
                }
            }
        }
        return canScroll;
    }

    /**
     * Always returns false, so the list still receives the event.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.mAutoscrollEnabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is down, 1 up, 2 move and 3 cancel; up and cancel request a stop, and other
        // actions are ignored.
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                requestStop();
                return false;
            }
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    return false;
                }
                requestStop();
                return false;
            }
        } else {
            this.mCancelingPendingEvent = true;
            this.mContinuouslyAutoscrolling = false;
        }
        View target = this.mTarget;
        float deltaX = computeScrollDelta(motionEvent.getX(), view.getWidth(), target.getWidth(), 0);
        float deltaY = computeScrollDelta(motionEvent.getY(), view.getHeight(), target.getHeight(), 1);
        ScrollState scrollState = this.mScroll;
        scrollState.deltaX = deltaX;
        scrollState.deltaY = deltaY;
        if (!this.mCurrentlyAutoscrolling && canScrollInDirection()) {
            if (this.mTimedRunnable == null) {
                this.mTimedRunnable = new ScrollRunnable();
            }
            this.mCurrentlyAutoscrolling = true;
            this.mPendingScroll = true;
            int delay;
            // A fresh gesture waits the tap timeout before the first step; a restart within the
            // same gesture runs the step at once.
            if (!this.mContinuouslyAutoscrolling && (delay = this.mAutoscrollingDelay) > 0) {
                ScrollRunnable scrollRunnable = this.mTimedRunnable;
                target.postOnAnimationDelayed(scrollRunnable, delay);
            } else {
                this.mTimedRunnable.run();
            }
            this.mContinuouslyAutoscrolling = true;
        }
        return false;
    }
}
