/*
 * A list row wrapping a single ProductItem inflated from a layout and drawn with a bordered
 * background. It forwards the product and the item listener to that ProductItem, and setProduct
 * passes false as the second argument on every call.
 */
package app.paymentui;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.widget.ProductItem;

public final class ProductRowView extends LinearLayout {
    public final ProductItem productItem;

    public ProductRowView(FragmentActivity activity) {
        super(activity);
        inflate(activity, 2131558775, this);
        this.productItem = (ProductItem) findViewById(2131362820);
        this.productItem.setShowBackgroundWithBorder(true);
    }

    public void setProduct(Product product) {
        this.productItem.setProduct(product, false);
    }

    public void setProductItemListener(ProductItem.ProductItemListener productItemListener) {
        this.productItem.setProductItemListener(productItemListener);
    }
}
