/*
 * Immutable pair of a ProductDollarsDialogFragment and a ShopProduct, both set once in the
 * constructor; nulls are accepted without any check.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;
import nz.co.alvorio.android.ui.shop.ShopProduct;

public final class ProductDollarsHolder {
    public final ProductDollarsDialogFragment fragment;
    public final ShopProduct product;

    public ProductDollarsHolder(ProductDollarsDialogFragment fragment, ShopProduct product) {
        this.fragment = fragment;
        this.product = product;
    }
}
