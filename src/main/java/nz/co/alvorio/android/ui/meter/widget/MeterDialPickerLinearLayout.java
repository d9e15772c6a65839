/*
 * LinearLayout that splits the available width evenly across its children before measuring them,
 * so each dial gets a slot of the same width. Children's measured sizes are summed along the
 * orientation and maximised across it. The totals are then fitted to the parent's specs: EXACTLY
 * takes the given size, AT_MOST caps the total, and UNSPECIFIED keeps it.
 */
package nz.co.alvorio.android.ui.meter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MeterDialPickerLinearLayout extends LinearLayout {

    public MeterDialPickerLinearLayout(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(
            final int widthMeasureSpec,
            final int heightMeasureSpec) {
        final int childCount = getChildCount();
        // With no children the width division below would divide by zero, so the default
        // LinearLayout measurement is used instead.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = 0;
        int height = 0;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: 100 pixels over 3 children gives each 33, leaving
        // 1 pixel unassigned.
        final int dialWidth = widthSize / childCount;
        // Each child gets the parent's width mode with its share as the size, and the parent's
        // full height spec.
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(dialWidth, widthMode);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            if (this.getOrientation() == HORIZONTAL) {
                width += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
            else {
                width = Math.max(width, child.getMeasuredWidth());
                height += child.getMeasuredHeight();
            }
        }
        // For example, AT_MOST 300 with children summing to 330 gives 300, while UNSPECIFIED keeps
        // 330.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        else {
            width = widthSize;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        else {
            height = heightSize;
        }
        // onMeasure must call setMeasuredDimension, or the framework throws an
        // IllegalStateException.
        setMeasuredDimension(width, height);
        final String size = String.format("childCount=%d, setting width=%d for %s, "
                                                  + " height=%d for %s",
                                          getChildCount(),
                                          getMeasuredWidth(), MeasureSpec.toString(widthMode),
                                          getMeasuredHeight(), MeasureSpec.toString(heightMode));
    }
}
