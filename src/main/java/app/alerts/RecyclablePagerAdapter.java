package app.alerts;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter where each page's view is also the key object returned for its position.
 */
public abstract class RecyclablePagerAdapter<E, V extends View> extends E0.a_2 {
    public final Q.c_2<V> viewPool = new Q.c_2<>(5);
    public final ArrayList items;

    public RecyclablePagerAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    public abstract void bindPageView(V view, int i);

    public abstract View createPageView(ViewPager viewPager);

    @Override
    public final void e(ViewPager viewPager, int i, Object obj) {
        viewPager.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // A null item list counts as zero pages.
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final Object n(ViewPager viewPager, int i) {
        // Reuses a pooled view when one is available and creates one otherwise; either way the
        // view is rebound for position i.
        View view = this.viewPool.a();
        if (view == null) {
            view = createPageView(viewPager);
        }
        bindPageView((V) view, i);
        viewPager.addView(view);
        return view;
    }

    @Override
    public boolean o(View view, Object obj) {
        // The page object is the view itself, so identity decides the match.
        return view == obj;
    }
}
