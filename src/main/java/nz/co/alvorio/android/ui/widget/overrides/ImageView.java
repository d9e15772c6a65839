/*
 * An ImageView that can keep its height in proportion to its drawable. When scaleHeight is on,
 * from the first ImageView styleable attribute or from restored state, adjustHeight sets the
 * layout height to the width times the drawable's height-to-width ratio. It runs after each image
 * change, and in onLayout when a match-parent width changes. scaleHeight is saved and restored
 * with the view state.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import styles.Styleables;

@SuppressWarnings("unused")
public class ImageView extends android.widget.ImageView {
    /**
     * The width from the previous layout pass, so the height is only recomputed when the width
     * actually changes.
     */
    public int lastLayoutWidth;
    public boolean scaleHeight = false;

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.ImageView);
            scaleHeight = ta.getBoolean(0, false);
            ta.recycle();
        }
    }

    /**
     * Example: a 300 × 150 drawable gives a ratio of 0.5, so a width of 600 sets the height to
     * 300. askRelayout is true when the caller is onLayout, and then no extra requestLayout is
     * issued.
     */
    public final void adjustHeight(int width, boolean askRelayout) {
        if (scaleHeight) {
            Drawable drawable = getDrawable();

            if (drawable != null && getWidth() != 0) { // width can be 0 before onLayout
                double scaleRatio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
                getLayoutParams().height = (int) ((double) width * scaleRatio);
                if (!askRelayout) {
                    requestLayout();
                }
                invalidate();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // Only a non-zero, changed width on a match-parent view triggers a resize.
        if (width != 0 && lastLayoutWidth != width && getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            adjustHeight(width, true);
        }
        // Updated on every pass, including those that did not resize.
        lastLayoutWidth = width;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("viewState"));
            this.scaleHeight = bundle.getBoolean("scaleHeight");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Super state is nested under its own key so the flag can travel in the same Bundle.
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putBoolean("scaleHeight", this.scaleHeight);
        return bundle;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Uses the current width, so before the first layout (width 0) this does nothing and
        // onLayout sizes the view later.
        adjustHeight(getWidth(), false);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        adjustHeight(getWidth(), false);
    }
}
