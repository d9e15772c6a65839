/*
 * Supplies ViewPager pages as views. Each page takes a view from a pool of five or, when the pool
 * yields none, one made by createPageView, and bindPageView then fills it for its position. The
 * view itself is the page object, so isViewFromObject compares by identity and destroyItem removes
 * that view from the pager.
 */
package app.alerts;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.ObjectPool;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public abstract class RecyclablePagerAdapter<E, V extends View> extends PagerAdapter {
    public final ObjectPool<V> viewPool = new ObjectPool<>(5);
    public final ArrayList items;

    public RecyclablePagerAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    public abstract void bindPageView(V view, int i);

    public abstract View createPageView(ViewPager viewPager);

    @Override
    public final void destroyItem(ViewGroup viewPager, int i, Object obj) {
        viewPager.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        ArrayList arrayList = this.items;
        // With no item list, the pager shows zero pages.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int i) {
        View view = this.viewPool.acquire();
        if (view == null) {
            view = createPageView((ViewPager) viewPager);
        }
        bindPageView((V) view, i);
        viewPager.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
