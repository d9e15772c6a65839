/*
 * Recycler view decoration that draws the divider drawable under every visible child, including
 * the last one. The drawable's intrinsic height sets the divider's thickness.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import compat.ColorCompat;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final boolean insetStart;

    public DividerDecoration(Context context, boolean insetStart) {
        this.divider = ColorCompat.getDrawable(context, 2131231234);
        this.insetStart = insetStart;
    }

    // draw a divider below each row
    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // The right edge always respects the parent's right padding, whatever insetStart is.
        int right = parent.getWidth() - parent.getPaddingRight();
        //left; if the list is inset on the left, then divider should also be inset
        int left = this.insetStart ? parent.getPaddingLeft() : 0;
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, so it sits after the row's full
            // space.
            int top = child.getBottom() + layoutParams.bottomMargin;
            Drawable drawable = this.divider;
            drawable.setBounds(left, top, right, top + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
    }
}
