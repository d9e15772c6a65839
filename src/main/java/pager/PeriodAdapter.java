/*
 * Builds each page as a new UsageCircle bound to its PeriodData and the account colour, adds it to
 * the container and returns the circle itself as the page key. That makes isViewFromObject an
 * identity test, and destroyItem removes that same view.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import nz.co.alvorio.android.ui.dashboard.PeriodData;
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle;

/**
 * One usage circle per billing period, drawn in the account's colour.
 */
public final class PeriodAdapter extends PagerAdapter {
    public final List<PeriodData> periods;
    /** Colour resource of the account. */
    public final int accountColour;

    public PeriodAdapter(List<PeriodData> periods, int accountColour) {
        this.periods = periods;
        this.accountColour = accountColour;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null attribute set builds the circle from code, since no XML layout supplies
        // attributes.
        UsageCircle circle = new UsageCircle(container.getContext(), null);
        circle.bindPeriod(periods.get(position), accountColour);
        container.addView(circle);
        return circle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
