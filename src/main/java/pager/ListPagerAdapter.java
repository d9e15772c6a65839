/*
 * Holds the caller's list by reference, so the count follows that list's current size. Subclasses
 * still supply isViewFromObject, and the returned view is the page key.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pager adapter over a list: one view per item, created by createItemView and filled by bindView.
 */
public abstract class ListPagerAdapter<T, V extends View> extends PagerAdapter {
    public final List<T> items;

    public ListPagerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract V createItemView(ViewPager container);

    public abstract void bindView(V view, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container is cast to ViewPager, so this adapter works only on a ViewPager.
        V view = createItemView((ViewPager) container);
        // Binding before addView means the view enters the pager already filled.
        bindView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
