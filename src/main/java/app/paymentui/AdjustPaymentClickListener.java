/*
 * Serves three different click targets with one listener class. The constructor stores an untyped
 * target and a type code, and onClick casts target to the class that code expects before acting.
 * Pairing a type with the wrong target fails with ClassCastException only when clicked.
 */
package app.paymentui;

import android.content.Intent;
import android.view.View;

import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity;
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.widget.ProductItem;

/**
 * type chooses the action: 0 the cart's payment options row opens the payment options, 1 a
 * product's main button (open the cart, buy or pick an amount, or show the details), 2 the payment
 * options list's adjust entry.
 */
public final class AdjustPaymentClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public AdjustPaymentClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Only 0 and 1 are matched; 2 and any other value take the default branch and need a
        // PaymentOptionsListFragment.
        switch (type) {
            case 0: {
                ShoppingCartFragment fragment = (ShoppingCartFragment) target;
                fragment.startActivity(new Intent(view.getContext(), PaymentOptionsActivity.class));
                break;
            }
            case 1: {
                ProductItem item = (ProductItem) target;
                ShopProduct product = item.shopProduct;
                ProductItem.ProductItemListener listener = item.listener;
                // A row without a listener or product ignores the click.
                if (listener == null || product == null) {
                    return;
                }
                // The cart check comes first, so a product already in the cart triggers onRefresh
                // even when it could be bought again.
                if (item.presenter.session.getShoppingCart().containsProduct(product)) {
                    listener.onRefresh();
                } else if (product.canPurchase()) {
                    // A purchasable product with product dollars goes to onSoldOutClick, otherwise
                    // to onPurchaseClick.
                    if (product.hasProductDollars()) {
                        listener.onSoldOutClick(product);
                    } else {
                        listener.onPurchaseClick(item, product);
                    }
                } else {
                    // Products that cannot be purchased pass the clicked view to onImageClick.
                    listener.onImageClick(view, product);
                }
                break;
            }
            default: {
                PaymentOptionsListFragment fragment = (PaymentOptionsListFragment) target;
                fragment.getListener().showAdjustPayment();
                break;
            }
        }
    }
}
