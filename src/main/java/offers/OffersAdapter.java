/*
 * Feeds a ViewPager from a mutable product list: callers edit products, or its alias offers, and
 * then call refresh. Each page is built as a ProductRowView added straight to the container. The
 * row view doubles as the page key, which is why isViewFromObject compares identities.
 */
package offers;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.paymentui.ProductRowView;
import nz.co.alvorio.android.model.Product;
import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.ui.widget.ProductItem;

/**
 * Pages of product offers, one bordered product row per page, with the fragment handling the
 * product buttons.
 */
public final class OffersAdapter extends PagerAdapter {
    /** A fragment that also handles the product buttons (a ProductItem.ProductItemListener). */
    public final Fragment fragment;
    public final ArrayList<Product> products = new ArrayList<>();
    /**
     * The same list as products, under the name the balance screen uses.
     */
    public final ArrayList<Product> offers = products;

    public OffersAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this drops and re-creates every page.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // requireActivity throws if the fragment is not attached, so pages can only be built while
        // it is.
        ProductRowView row = new ProductRowView(fragment.requireActivity());
        // The cast throws ClassCastException when a page is built if the fragment does not
        // implement ProductItem.ProductItemListener.
        row.setProductItemListener((ProductItem.ProductItemListener) fragment);
        row.setProduct(products.get(position));
        container.addView(row);
        return row;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every change, since the list may have been replaced.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
