/*
 * Sectioned list adapter for shop products, where each entry of sections pairs a ProductType
 * header with that type's products. Flat positions run through the sections in order, so the item,
 * section and section-start lookups all walk the lists adding up their sizes. Headers, pinned or
 * not, are labelled from a string resource named after the type, falling back to the enum name.
 * Each row is a ProductRowView whose item listener is the shop fragment.
 */
package app.paymentui;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.foound.widget.AmazingAdapter;
import util.StringUtils;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.ProductType;
import nz.co.alvorio.android.ui.shop.ShopFragment;
import nz.co.alvorio.android.util.DimensionCache;

public final class ProductSectionAdapter extends AmazingAdapter {
    public final FragmentActivity context;
    /**
     * This holds Pair<ProductType, List<Product>> entries. Reads cast without checking, so any
     * other element type fails at runtime.
     */
    public final ArrayList sections = new ArrayList();
    public final ShopFragment shopFragment;

    public ProductSectionAdapter(FragmentActivity activity, ShopFragment shopFragment2) {
        this.context = activity;
        this.shopFragment = shopFragment2;
    }

    public final void setSectionLabel(TextView textView, ProductType productType) {
        SparseIntArray cache = DimensionCache.cache;
        Context context = this.context;
        Resources resources = context.getResources();
        String str = null;
        int resId = 0;
        if (productType != null) {
            // String resources are named after the product type
            int identifier = resources.getIdentifier(new StringBuilder("ProductType_").append(productType.name())
                    .append(StringUtils.isEmpty(null) ? "" : null).toString(), "string", context.getPackageName());
            // For a type whose name is X, the resource searched is ProductType_X. An identifier of
            // 0 means none exists, and the label then falls back to the enum name.
            if (identifier != 0) {
                resId = identifier;
            } else {
                productType.name();
            }
        }
        // A null type leaves str null, so the label text ends up empty.
        if (productType == null) {
            new Throwable();
        } else {
            str = resId != 0 ? context.getResources().getString(resId) : productType.name();
        }
        textView.setText(str);
    }

    @Override
    public final void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        TextView textView = (TextView) view.findViewById(2131362405);
        // A hidden header uses GONE, so the row gives up the header's space.
        if (displaySectionHeader) {
            textView.setVisibility(View.VISIBLE);
            setSectionLabel(textView, getSections()[getSectionForPosition(position)]);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public final void configurePinnedHeader(View view, int position) {
        // Here the pinned header view is itself the TextView, unlike the row header, which is
        // found by id inside the row.
        setSectionLabel((TextView) view, getSections()[getSectionForPosition(position)]);
    }

    @Override
    public final View getItemView(View view, int position) {
        ProductRowView productRowView;
        // A recycled view is reused as it is, so the listener and product are bound again on every
        // call.
        if (view != null) {
            productRowView = (ProductRowView) view;
        } else {
            productRowView = new ProductRowView(this.context);
        }
        productRowView.setProductItemListener(this.shopFragment);
        productRowView.setProduct(getItem(position));
        return productRowView;
    }

    @Override
    public final int getCount() {
        // The count is the sum of all section list sizes, and empty sections add nothing.
        Iterator it = this.sections.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += ((List) ((Pair) it.next()).second).size();
        }
        return i;
    }

    @Override // android.widget.Adapter
    public final Product getItem(int position) {
        int section = 0;
        int sectionStart = 0;
        while (true) {
            ArrayList arrayList = this.sections;
            if (section >= arrayList.size()) {
                return null;
            }
            // Example with section sizes 3 and 2: position 4 is outside [0,3), so sectionStart
            // becomes 3, and the method returns element 1 of the second list. Negative positions
            // and positions past the end fall through every section and return null.
            if (position < sectionStart || position >= ((List) ((Pair) arrayList.get(section)).second).size() + sectionStart) {
                sectionStart += ((List) ((Pair) arrayList.get(section)).second).size();
                section++;
            } else {
                return (Product) ((List) ((Pair) arrayList.get(section)).second).get(position - sectionStart);
            }
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Ids are just flat positions, so an item's id changes when the sections change.
        return (long) position;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Out-of-range sections are clamped: negatives become 0 and too-large values the last
        // section. With no sections the clamp gives -1, the loop never runs, and 0 is returned.
        if (section < 0) {
            section = 0;
        }
        ArrayList arrayList = this.sections;
        int size = arrayList.size();
        if (section >= size) {
            section = size - 1;
        }
        int sectionStart = 0;
        // Example with sizes 3 and 2: section 0 returns 0 and section 1 returns 3.
        for (int index = 0; index < size; index++) {
            if (section == index) {
                return sectionStart;
            }
            sectionStart += ((List) ((Pair) arrayList.get(index)).second).size();
        }
        return 0;
    }

    @Override
    public final int getSectionForPosition(int position) {
        ArrayList arrayList = this.sections;
        int size = arrayList.size();
        int sectionStart = 0;
        // Example with sizes 3 and 2: position 3 gives section 1. The method returns -1 when the
        // position lies in no section, such as past the end.
        for (int section = 0; section < size; section++) {
            int size2 = ((List) ((Pair) arrayList.get(section)).second).size();
            if (position >= sectionStart && position < sectionStart + size2) {
                return section;
            }
            sectionStart += size2;
        }
        return -1;
    }

    @Override
    public final ProductType[] getSections() {
        // The array is built afresh on each call in the same order as sections, so its indexes are
        // the section numbers used by the other lookups.
        ArrayList arrayList = this.sections;
        int size = arrayList.size();
        ProductType[] productTypeArr = new ProductType[size];
        for (int i = 0; i < size; i++) {
            productTypeArr[i] = (ProductType) ((Pair) arrayList.get(i)).first;
        }
        return productTypeArr;
    }
}
