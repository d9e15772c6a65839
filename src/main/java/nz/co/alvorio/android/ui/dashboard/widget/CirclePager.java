/*
 * Narrows a multi-page view pager so that its pages are usage circles. The page accessors cast
 * whatever the parent pager returns. setAdapter refuses any adapter that is not a period adapter
 * before it passes the adapter on to the parent.
 */
package nz.co.alvorio.android.ui.dashboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import nz.co.alvorio.android.ui.widget.MultiViewPager;
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle;

public class CirclePager extends MultiViewPager {

    public CirclePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Object getPageItem(int index) {
        return (UsageCircle) super.getPageItem(index);
    }

    /**
     * Does the same cast as getPageItem but returns the UsageCircle type, so callers need no cast
     * of their own; a page of another type throws ClassCastException.
     */
    public final UsageCircle getUsageCircle(int index) {
        return (UsageCircle) super.getPageItem(index);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The check runs before super.setAdapter, so a rejected adapter leaves the current one in
        // place; null is rejected as well, because instanceof is false for null.
        if (!(adapter instanceof pager.PeriodAdapter)) {
            throw new ClassCastException("Pager must be a CirclePagerAdapter");
        }
        super.setAdapter(adapter);
    }

    @Override
    public UsageCircle getCurrentPage() {
        return (UsageCircle) super.getCurrentPage();
    }
}
