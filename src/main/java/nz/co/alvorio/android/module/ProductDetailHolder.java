/*
 * Immutable pair of a ProductDetailP4Fragment and a Product, both set once in the constructor
 * without null checks.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment;

public final class ProductDetailHolder {
    public final ProductDetailP4Fragment fragment;
    public final Product product;

    public ProductDetailHolder(ProductDetailP4Fragment fragment, Product product) {
        this.fragment = fragment;
        this.product = product;
    }
}
