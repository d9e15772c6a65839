/*
 * Click listener on a cart row's remove icon, attached by CartItemViewFactory.buildRow. A tap
 * removes the row's product from the shopping cart reached through the cart presenter and enables
 * the checkout button. It also hides the icon with GONE, so the same row cannot be tapped for a
 * second removal.
 */
package app.paymentui;

import android.view.View;
import android.widget.ImageView;

import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

public final class ProductRemoveClickListener implements View.OnClickListener {
    public final CartItemViewFactory rowFactory;
    public final ShopProduct shopProduct;
    public final ImageView removeIcon;

    public ProductRemoveClickListener(CartItemViewFactory cartItemViewFactory, ImageView imageView, ShopProduct shopProduct) {
        this.rowFactory = cartItemViewFactory;
        this.removeIcon = imageView;
        this.shopProduct = shopProduct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShoppingCartFragment fragment = this.rowFactory.fragment;
        fragment.cartPresenter.applicationState.getShoppingCart().removeProduct(this.shopProduct);
        fragment.checkoutButton.setEnabled(true);
        this.removeIcon.setVisibility(View.GONE);
    }
}
