package nz.co.alvorio.android.ui.dashboard.widget;

import E0.a_2;

import android.content.Context;
import android.util.AttributeSet;

import nz.co.alvorio.android.ui.widget.MultiViewPager;
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle;

/**
 * A MultiViewPager whose pages are UsageCircle views.
 */
public class CirclePager extends MultiViewPager {

    public CirclePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Object getPage(int index) {
        // The cast fails with ClassCastException if a page is not a UsageCircle.
        return (UsageCircle) super.getPage(index);
    }

    public final UsageCircle getUsageCircle(int index) {
        return (UsageCircle) super.getPage(index);
    }

    @Override
    public void setAdapter(a_2 adapter) {
        // Any adapter other than pager.PeriodAdapter is rejected before the superclass sees it, so
        // every page can be treated as a UsageCircle.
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
