/*
 * Click listener that CartItemViewFactory.buildRow puts on a row's product-dollars icon. A tap
 * opens the product-dollars dialog for that row's product from the factory fragment's activity.
 * buildRow attaches it only when the factory has a fragment, so that fragment is non-null here.
 */
package app.paymentui;

import android.view.View;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;
import nz.co.alvorio.android.ui.shop.ShopProduct;

public final class ProductDollarsClickListener implements View.OnClickListener {
    public final CartItemViewFactory rowFactory;
    public final ShopProduct shopProduct;

    public ProductDollarsClickListener(CartItemViewFactory cartItemViewFactory, ShopProduct shopProduct) {
        this.rowFactory = cartItemViewFactory;
        this.shopProduct = shopProduct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.rowFactory.fragment;
        ShopProduct shopProduct = this.shopProduct;
        ProductDollarsDialogFragment.newInstance(shopProduct, true).showFromActivity(fragment.getActivity());
    }
}
