/*
 * The final overrides cast the container and forward to the abstract ViewPager versions.
 * Subclasses supply those two methods, isViewFromObject and getCount.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager adapter for pagers whose pages are plain views added to the ViewPager itself; subclasses
 * work with the pager directly instead of its ViewGroup container.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract Object instantiateItem(ViewPager pager, int position);

    public abstract void destroyItem(ViewPager pager, int position, Object object);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The cast throws ClassCastException if the adapter is set on a container that is not a
        // ViewPager.
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, position, object);
    }

    @Override
    public abstract boolean isViewFromObject(View view, Object object);
}
