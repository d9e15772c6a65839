/*
 * Forwards any click to the item listener's onDetailsClick with the row's shop product.
 */
package app.paymentui;

import android.view.View;

import nz.co.alvorio.android.ui.widget.ProductItem;

/**
 * A product's second button takes the product out of the cart.
 */
public final class ProductItemClickListener implements View.OnClickListener {
    public final ProductItem item;
    public final int type;

    public ProductItemClickListener(ProductItem item, int type) {
        this.item = item;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // A row missing its listener or product ignores the click.
        if (item.listener != null && item.shopProduct != null) {
            item.listener.onDetailsClick(item.shopProduct);
        }
    }
}
