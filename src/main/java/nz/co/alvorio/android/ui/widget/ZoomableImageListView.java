/*
 * Shows a list of bitmaps stacked vertically as one image that can be dragged, pinch-zoomed and
 * flung. setBitmaps creates one matrix-scaled ImageView per bitmap and installs the touch
 * listener. A single mainMatrix drives every image: applyMatrixToViews gives each successive view
 * that matrix shifted down by one scaled image height. onTouch turns drags and pinches into
 * changes of mainMatrix, measured from savedMatrix and limited by validMatrix, while
 * GestureListener animates flings from its own start matrix. constrainTranslate clamps every
 * translation so the stacked content stays within the view's bounds.
 */
package nz.co.alvorio.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ZoomableImageListView extends FrameLayout implements View.OnTouchListener {

    /**
     * The single transform shared by all images; every gesture writes here before the result is
     * applied to the views.
     */
    public final Matrix mainMatrix = new Matrix();
    /**
     * A snapshot taken at ACTION_DOWN or at the start of a pinch. Each move is computed from this
     * snapshot rather than added onto the previous move.
     */
    public final Matrix savedMatrix = new Matrix();
    public ArrayList<ImageView> imageViews;
    /**
     * Used to test a candidate scale without touching mainMatrix.
     */
    public final Matrix scratchMatrix = new Matrix();
    /**
     * The last matrix whose scale passed the zoom limits, used as the fallback when a pinch goes
     * outside them.
     */
    public final Matrix validMatrix = new Matrix();

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public int touchMode = NONE;

    /**
     * The first finger's position at ACTION_DOWN, used both for drag offsets and for tap
     * detection.
     */
    public final PointF lastTouchPoint = new PointF();

    /**
     * The midpoint of the two fingers at the start of a pinch, which every scale step pivots
     * around.
     */
    public final PointF zoomCenter = new PointF();

    /**
     * The current spacing divided by this value gives the zoom ratio.
     */
    public float startSpacing = 1f;

    /**
     * A reused buffer for Matrix.getValues.
     */
    public final float[] matrixValues = new float[9];

    /**
     * These hold the largest bitmap width and height, and each image is laid out as if it were
     * imageHeight tall.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;

    public int totalHeight = 0;

    public final Matrix offsetMatrix = new Matrix();

    public final GestureDetector gestureDetector;

    public ZoomableImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector delivers down and fling events to the inner GestureListener.
        gestureDetector = new GestureDetector(context, new ZoomableImageListView.GestureListener());
    }

    /** Determine the space between the first two fingers */
    public static float spacing(MotionEvent event) {
        // Pointer indices 0 and 1 must both exist, so this is only called on ACTION_POINTER_DOWN
        // and on moves in ZOOM mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Example: with scaleY 2 and imageHeight 100, the three views get vertical offsets of 0, 200
     * and 400.
     */
    public final void applyMatrixToViews(Matrix matrix) {
        Matrix offsetMatrix = this.offsetMatrix;
        offsetMatrix.set(matrix);
        float[] matrixValues = this.matrixValues;
        matrix.getValues(matrixValues);
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        ArrayList<ImageView> imageViews = this.imageViews;
        int size = imageViews.size();
        int i = 0;
        while (i < size) {
            ImageView imageView = imageViews.get(i);
            imageView.setImageMatrix(offsetMatrix);
            offsetMatrix.postTranslate(0F, imageHeight * scaleY);
            i++;
        }

    }

    /**
     * Example: with a view width of 400 and a content width of 800, x is kept within -400 to 0. If
     * x is -350 and dx is -100, dx becomes -50 and x lands on -400.
     */
    public final void constrainTranslate(float dx, float dy){
        Matrix matrix = this.mainMatrix;
        float[] matrixValues = this.matrixValues;

        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];

        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        float actualWidth = imageWidth * scaleX;
        // The content height is the per-image height times the image count, which matches the
        // stacking in applyMatrixToViews.
        float actualHeight = imageHeight * imageViews.size() * scaleY;

        // x and y are the translation 
        float dxMin = Math.min(getWidth() - actualWidth, 0);
        float dxMax = Math.max(actualWidth, getWidth());
        if (x + dx < dxMin) {
            dx += dxMin - (x + dx);
        } else if ((x + actualWidth + dx) > dxMax) {
            dx += dxMax - (x + actualWidth + dx);
        }

        float dyMin = Math.min(getHeight() - actualHeight, 0);
        float dyMax = Math.max(actualHeight, getHeight());
        if (y + dy < dyMin) {
            dy += dyMin - (y + dy);
        } else if ((y + actualHeight + dy) > dyMax) {
            dy += dyMax - (y + actualHeight + dy);
        }
        // The translation is posted onto the current matrix, so callers reset it to a snapshot
        // first to get an absolute offset.
        matrix.postTranslate(dx, dy);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // The detector sees each event first, so its onDown cancels a running fling before the
        // switch below handles the event.
        gestureDetector.onTouchEvent(event);


        // Masking removes the pointer index bits so that ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match their cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        Matrix savedMatrix = this.savedMatrix;
        PointF lastTouchPoint = this.lastTouchPoint;
        Matrix matrix = this.mainMatrix;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                lastTouchPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // A spacing of 10 px or less leaves the mode unchanged, so later ratios never
                // divide by a near-zero start spacing.
                if (startSpacing > 10f) {
                    savedMatrix.set(matrix);
                    validMatrix.set(matrix);
                    PointF zoomCenter = this.zoomCenter;
                    float centerX = (event.getX(0) + event.getX(1)) / 2;
                    float centerY = (event.getY(0) + event.getY(1)) / 2;
                    zoomCenter.set(centerX, centerY);
                    touchMode = ZOOM;
                }
                break;

            case MotionEvent.ACTION_UP:

                touchMode = NONE;

                int xDiff = (int) Math.abs(event.getX() - lastTouchPoint.x);
                int yDiff = (int) Math.abs(event.getY() - lastTouchPoint.y);
                // A movement under 3 px on both axes from the ACTION_DOWN point counts as a tap.
                if (xDiff < 3 && yDiff < 3) {
                    performClick();
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends zoom without going back to DRAG, so the remaining finger
                // does not pan until a new ACTION_DOWN.
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:

                if (touchMode == DRAG) {
                    // The matrix is reset to the snapshot and then moved by the full offset from
                    // the down point.
                    matrix.set(savedMatrix);
                    constrainTranslate(event.getX() - lastTouchPoint.x, event.getY() - lastTouchPoint.y);

                } else if (touchMode == ZOOM) {
                    float spacing = spacing(event);
                    if (spacing > 10f) {
                        matrix.set(savedMatrix);
                        // Example: a start spacing of 200 and a current spacing of 300 give a
                        // scale of 1.5 relative to the snapshot.
                        float scale = spacing / startSpacing;

                        Matrix scratchMatrix = this.scratchMatrix;
                        scratchMatrix.set(matrix);
                        scratchMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);

                        // Ensure we are not zooming out too much or scaling in too large.
                        float[] matrixValues = this.matrixValues;
                        scratchMatrix.getValues(matrixValues);
                        float scaleX = matrixValues[Matrix.MSCALE_X];

                        Matrix validMatrix = this.validMatrix;
                        // The limit applies to the resulting absolute scale, not the gesture
                        // ratio. Outside 0.4–2 the matrix falls back to the last accepted one,
                        // which starts as the matrix at zoom start.
                        if (scaleX < 2f && scaleX > 0.4f) {
                            matrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
                            // Zooming can push the content past its bounds, so a zero translation
                            // is clamped to pull it back.
                            constrainTranslate(0,0);
                            validMatrix.set(matrix);
                        } else {
                            // otherwise reset to previous valid mat
                            matrix.set(validMatrix);
                        }
                    }
                }

                break;
        }

        // The views are updated after every event, including ACTION_DOWN.
        applyMatrixToViews(matrix);

        return true; // indicate event was handled
    }

    public void setBitmaps(List<Bitmap> bitmaps) {

        this.imageViews = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            // Width and height are the largest over all bitmaps, while totalHeight is the sum.
            imageWidth = Math.max(imageWidth, bitmap.getWidth());
            imageHeight = Math.max(imageHeight, bitmap.getHeight());
            totalHeight += bitmap.getHeight();
            addView(imageView);
            imageViews.add(imageView);

        }

        // Touch handling begins only here, after imageViews has been filled.
        setOnTouchListener(this);

        applyMatrixToViews(mainMatrix);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public final void onGlobalLayout() {
                        // The fit-width scale is computed after the first layout: a view 1080 px
                        // wide showing an image 540 px wide gets a scale of 2.
                        float scale = getWidth() / (float) imageWidth;

                        // Scale the images to fill the view's width.
                        mainMatrix.setScale(scale, scale);

                        applyMatrixToViews(mainMatrix);

                        ViewTreeObserver tvo = getViewTreeObserver();
                        // The listener removes itself so that later layouts do not reset the
                        // user's zoom.
                        tvo.removeOnGlobalLayoutListener(this);

                    }
                });
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A new animator is created for each fling, and onDown cancels the one that is running.
         */
        public ValueAnimator animator;
        public final Matrix startMatrix = new Matrix();
        public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

        public GestureListener() {
            animator = new ValueAnimator();
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            animator.cancel();
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float xDiff = Math.abs(e1.getX() - e2.getX()) ;
            float yDiff = Math.abs(e1.getY() - e2.getY());
            float diff = xDiff + yDiff;
            float velocityTotal = Math.abs(velocityX + velocityY);
            // A fling is ignored when the total travel is under 100 px or the magnitude of the
            // summed velocities is under 100, so velocities of 500 and -450 give 50 and the fling
            // is ignored.
            if (diff < 100f || velocityTotal < 100f) {
                return false;
            }

            // The distance is velocity times 0.2, so a velocity of 2000 px/s gives 400 px over the
            // 400 ms animation.
            float dx = velocityX * 0.4f / 2;
            float dy = velocityY * 0.4f / 2;

            float maxValue = Math.max(dx, dy);

            animator = ValueAnimator.ofFloat(0f, maxValue);
            animator.setInterpolator(interpolator);
            animator.setDuration(400);

            startMatrix.set(mainMatrix);


            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // Dividing by maxValue turns the animated value into a fraction from 0 to 1,
                    // whatever the sign of maxValue.
                    float fraction = ((Float)animation.getAnimatedValue()).floatValue() / maxValue;

                    float newDx = dx * fraction;
                    float newDy = dy * fraction;
                    
                    // Each frame restarts from startMatrix, so the clamped offset is absolute
                    // rather than accumulated.
                    mainMatrix.set(startMatrix);
                    constrainTranslate(newDx, newDy);
                    
                    applyMatrixToViews(mainMatrix);

                }
            });

            animator.start();
            return true;
        }


    }
}
