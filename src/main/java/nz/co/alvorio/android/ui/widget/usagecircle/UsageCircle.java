/*
 * Draws a circular usage gauge by stacking ring-shaped CircleSegment views in this FrameLayout,
 * one for each numbered level, each clipped to an arc. The constructor creates levels 0 and 6 as
 * full background rings and then levels 1 to 4, so the order in which children are added sets
 * which ring draws over which. bindPeriod stores the PeriodData and the account colour, sets
 * levels 1 and 2 from the period's costs for open periods, and calls updateSegments.
 * updateSegments derives levels 3 and 4 and then moves every segment's drawn angles to its
 * targets, either at once or by ObjectAnimator. The bound data and colour are saved into a Bundle
 * and rebound from it on restore.
 */
package nz.co.alvorio.android.ui.widget.usagecircle;

import circle.RingDrawable;

import app.alerts2.OutsideClickListener;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AnimationDuration;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.ui.dashboard.PeriodData;
import nz.co.alvorio.android.ui.widget.usagecircle.supporting.CircleSegment;

public class UsageCircle extends FrameLayout {
    /**
     * Twice the shared animation duration, used in updateSegments to scale each arc's duration by
     * how far it turns.
     */
    public static final int animationDuration = 2 * AnimationDuration.ANIMATION_DURATION.getDuration();
    public final ImageView backgroundImage;
    public RelativeLayout segmentContainer;
    public final View       warningIcon;
    public PeriodData  data;
    public int         accountColour;
    /**
     * Segments are keyed by level number, and SparseArray keeps keys in ascending order. valueAt
     * in updateSegments therefore visits levels 0, 1, 2, 3, 4, 6.
     */
    public final SparseArray<CircleSegment> segments = new SparseArray<>();

    public OnWarningTappedListener warningTappedListener;

    public UsageCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setForegroundGravity(Gravity.CENTER);
        backgroundImage = new ImageView(context);
        addView(backgroundImage);

        // setPercentages(0, 1) gives a start of -90° and a sweep of 360°, which clipCanvas draws
        // as an unclipped full ring once the drawn angles are synced.
        getOrCreateSegment(0).setPercentages(0f, 1f);
        getOrCreateSegment(6).setPercentages(0f, 1f);
        getOrCreateSegment(1);//used due now
        getOrCreateSegment(2);//used free allowance
        getOrCreateSegment(3);//free allowance credit
        getOrCreateSegment(4);//estimated usage
        // This must run after level 4 is created, because that call is what assigns
        // segmentContainer. The warning is inflated into that container and so sits above every
        // other ring.
        warningIcon = inflate(getContext(), R.layout.estimate_not_accurate_warning_layout, segmentContainer)
                .findViewById(R.id.warning);
        warningIcon.setOnClickListener(new OutsideClickListener(UsageCircle.this, 1));
    }

    /**
     * Returns the cached segment for a level or builds one. Every level except 0 and 1 gets a
     * reversed RingDrawable, with its colour looked up in coloursByLevel. Level 4 alone is wrapped
     * in a new RelativeLayout stored as segmentContainer; other levels are added directly, on top
     * of earlier children.
     */
    public final CircleSegment getOrCreateSegment(int levelNumber) {
        CircleSegment segment = segments.get(levelNumber);
        if (segment != null) return segment;

        segment = new CircleSegment(getContext());
        segment.index = levelNumber;
        boolean reverse = (levelNumber != 1) && (levelNumber != 0);
        segment.setImageDrawable(new RingDrawable(ContextCompat.getColor(segment.getContext(), CircleSegment.coloursByLevel.get(levelNumber)), getContext(), reverse));
        if (levelNumber == 4) {
            segmentContainer = new RelativeLayout(getContext());
            segmentContainer.addView(segment);
            addView(segmentContainer);
        } else {
            addView(segment);
        }
        segments.put(levelNumber, segment);
        return segment;
    }

    public void setIsReset(boolean showResetState) {
    }

    /**
     * data and its period are dereferenced, so neither may be null. accountColour is a colour
     * resource id, not a colour value.
     */
    public final void bindPeriod(
            PeriodData data,
            int accountColour) {
        if (this.data != null && this.data.getPeriod() != null) {
            this.data.getPeriod().getPeriodId();
        }

        this.data = data;
        this.accountColour = accountColour;

        BillingPeriod period = data.getPeriod();

        // For closed periods, levels 1 to 4 keep their previous angles; only the tint below is
        // reapplied.
        if (!period.isClosed()) {

            CircleSegment used           = segments.get(1);
            CircleSegment usedFree       = segments.get(2);

            // Ends are fractions of the period's utility cost, turned into sweeps. Used 30 of 100
            // gives 0.3, a 108° arc from the top.
            used.setPercentages(0f, period.getUsedSoFarUtilityCost() / period.getUtilityCost());
            usedFree.setPercentages(0f, period.getCoveredUtilityCost() / period.getUtilityCost());
            updateSegments(false);
        }
        // Level 1 is tinted with the account colour on every bind. SRC_IN keeps the ring's shape
        // and replaces its colour.
        segments.get(1).getDrawable().setColorFilter(ContextCompat.getColor(getContext(), accountColour), PorterDuff.Mode.SRC_IN);
        synchronized (this)
        {
            String.format("checkSelected(id: %d, historic: %b, selected: %b, animateIfSelected: %b)", data.getPeriod().getPeriodId(), data.getPeriod().isClosed(), false, false);
            if (!data.getPeriod().isClosed())
            {
                String.format("stopCircleAnimation(%d)", data.getPeriod().getPeriodId());
            }
        }

    }

    /**
     * Targets for level 3 come from the bound data. Level 3 starts where the covered fraction ends
     * and sweeps the credit fraction. Covered 0.25 and credit 0.1 give a start of 0° (three
     * o'clock) and a 36° sweep.
     */
    public final void updateSegments(boolean animate) {
        CircleSegment estimatedUsed = this.segments.get(3);
        estimatedUsed.setPercentages(
                this.data.getPeriod().getCoveredUtilityCost() / this.data.getPeriod().getUtilityCost(),
                this.data.getCredit() / this.data.getPeriod().getUtilityCost());
        CircleSegment overused = this.segments.get(4);
        // Level 4 starts after covered plus credit. Passing true keeps its drawn start angle, so
        // an animation can move it from where it was.
        overused.setStartPercentage((this.data.getPeriod().getCoveredUtilityCost() / this.data.getPeriod().getUtilityCost()) + this.data.getCredit() / this.data.getPeriod().getUtilityCost(), true);
        // Level 4 shows overuse only while an auto purchase is pending for a non-vanilla customer,
        // as used minus covered minus credit, clamped at 0. Used 0.8, covered 0.5 and credit 0.1
        // give 0.2, a 72° sweep. A sweep of 0 hides the arc in clipCanvas.
        overused.setEndPercentage(
                this.data.getPeriod().isAutoPurchasePending() && !this.data.getPeriod().isVanillaCustomer() ?
                        Math.max(0f,
                                this.data.getPeriod().getUsedSoFarUtilityCost() / this.data.getPeriod().getUtilityCost()
                                        - this.data.getPeriod().getCoveredUtilityCost() / this.data.getPeriod().getUtilityCost()
                                        - this.data.getCredit() / this.data.getPeriod().getUtilityCost()) : 0f);
        int segmentCount = segments.size();
        for (int idx = 0; idx < segmentCount; idx++) {
            CircleSegment segment = segments.valueAt(idx);
            if (animate) {
                float start = segment.getStartAngle();
                float end = segment.getEndAngle();
                float startAnim = segment.getAnimatedStartAngle();
                float endAnim = segment.getAnimatedEndAngle();

                ObjectAnimator animator = null;
                float totalDelta = 0;

                // When both angles changed, they animate together through the "animatedAngles"
                // property with PointFEvaluator. With one target value given, the animator reads
                // the current pair from getAnimatedAngles. When only one angle changed, the
                // matching float property is animated instead.
                if (start != startAnim && end != endAnim) {
                    animator = ObjectAnimator.ofObject(segment, "animatedAngles", new CircleSegment.PointFEvaluator(), new PointF(segment.getStartAngle(), segment.getEndAngle()));
                    float endDelta = segment.getEndAngle() + 90f;
                    float startDelta = 0 + segment.getStartAngle();
                    totalDelta = endDelta - startDelta;
                } else if (start != startAnim) {
                    animator = ObjectAnimator.ofFloat(segment, "animatedStartAngle", start);
                    float endDelta = 0 + segment.getAnimatedStartAngle();
                    float startDelta = segment.getStartAngle();
                    totalDelta = endDelta - startDelta;
                } else if (end != endAnim) {
                    totalDelta = segment.getAnimatedEndAngle() - segment.getEndAngle();
                    animator = ObjectAnimator.ofFloat(segment, "animatedEndAngle", end);
                }

                if (animator != null) {
                    // Duration is proportional to the turn: a 90° delta gives a quarter of
                    // animationDuration.
                    animator.setDuration((long) ((Math.abs(totalDelta) / CircleSegment.fullCircleDegrees) * (float) animationDuration));
                    animator.setInterpolator(new LinearInterpolator());
                }

                // The started animation runs for the duration set last, the shared base duration.
                if (animator != null) {
                    animator.setDuration(AnimationDuration.ANIMATION_DURATION.getDuration());
                    animator.start();
                }
            } else {
                // Without animation, the drawn angles jump straight to the targets, and
                // setAnimatedAngles invalidates so the change is drawn.
                segment.setAnimatedAngles(new PointF(segment.getStartAngle(), segment.getEndAngle()));
            }
        }
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public PeriodData getData() {
        return this.data;
    }

    /**
     * Uses level 1's measured height, which is 0 before layout.
     */
    public int getSize() {
        CircleSegment usedSegment = this.segments.get(1);
        //noinspection SuspiciousNameCombination
        return usedSegment.getHeight();// assumes width == height.
    }

    /**
     * Only a Bundle from onSaveInstanceState is unpacked. If no colour was saved, the colour falls
     * back to the default account colour resource.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("viewState"));
            bindPeriod((PeriodData) bundle.getSerializable("billingPeriod"),
                    bundle.getInt("accountColour", R.color.account_default));
        } else
            super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Nests the superclass state under "viewState" so that it can be handed back to super on
        // restore.
        Bundle bundle = new Bundle();
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putParcelable("billingPeriod", this.data);
        bundle.putInt("accountColour", accountColour);
        return bundle;
    }

    public void setOnWarningTappedListener(OnWarningTappedListener tappedListener) {
        warningTappedListener = tappedListener;
    }

    /**
     * Reads the bound period, so it only works after bindPeriod.
     */
    @Override
    public final String toString() {
        return "UsageCircle(" + data.getPeriod().getName() + ")";
    }

    /**
     * Children added without params, such as the segments, wrap their content and are centred, so
     * the rings stack concentrically.
     */
    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public interface OnWarningTappedListener {
    }
}
