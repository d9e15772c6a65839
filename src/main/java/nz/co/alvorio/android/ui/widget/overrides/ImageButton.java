/*
 * Extends the AppCompat image button with a Grouping read from its attributes and a
 * LayoutChangeHelper fed after every layout pass. Disabling the button dims its image to
 * DIMMED_ALPHA, and visibility changes are reported to a GroupedItemHost parent.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import layoutchange.LayoutChangeHelper;
import layoutchange.LayoutChangeListener;

import app.ui.widget.GroupedItemHost;
import app.ui.widget.GroupingProvider;

import grouped.Grouping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

@SuppressWarnings("unused")
public class ImageButton extends AppCompatImageButton implements GroupingProvider {

    /**
     * 255 × 0.35 = 89.25, which the cast truncates to 89, about a third of full opacity.
     */
    public static final int DIMMED_ALPHA = (int) (255.0f * 0.35f);

    /**
     * Initialised when the superclass constructor has finished, so it is ready before any layout
     * pass can reach onLayout.
     */
    public final LayoutChangeHelper layoutHelper = new LayoutChangeHelper(this);
    public final Grouping grouping;

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        grouping = new Grouping(getContext(), attrs);
    }

    @Override
    public Grouping getGrouping() {
        return grouping;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper runs after the platform layout, so it is handed the bounds this pass settled
        // on.
        layoutHelper.onLayout(changed, left, top, right, bottom);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The drawable is mutated first, so a drawable shared with other views is not
            // dimmed there as well.
            drawable.mutate().setAlpha(enabled ? 255 : DIMMED_ALPHA);
        }
    }

    public void setLayoutChangedListener(LayoutChangeListener layoutChangedListener) {
        layoutHelper.setLayoutChangedListener(layoutChangedListener);
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before the change, so the host receives the old and the new visibility.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (getParent() instanceof GroupedItemHost) {
            GroupedItemHost host = (GroupedItemHost) getParent();
            host.onItemClick(this, oldVisibility, visibility);
        }
    }
}
