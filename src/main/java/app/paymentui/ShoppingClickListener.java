/*
 * One click listener serving two targets, chosen by kind. Kind 0 expects a ShoppingCartFragment,
 * with a CheckBox as the clicked view. For it, the listener logs whether the payment terms were
 * accepted or rejected and has the cart view refresh its total. Any other kind expects a
 * ProductItem, whose listener gets the click and the item's product.
 */
package app.paymentui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import analytics.AnalyticsTracker;
import nz.co.alvorio.android.presenter.ShoppingCartPresenter;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.widget.ProductItem;

public final class ShoppingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The target must be the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;

    public ShoppingClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) this.target;
                CompoundButton compoundButton = (CheckBox) view;
                ShoppingCartPresenter shoppingCartPresenter = shoppingCartFragment.cartPresenter;
                boolean isChecked = compoundButton.isChecked();
                AnalyticsTracker analyticsTracker = shoppingCartPresenter.paymentAnalytics;
                if (isChecked) {
                    analyticsTracker.trackEvent("Tapped toggle to accept payment terms");
                } else {
                    analyticsTracker.trackEvent("Tapped toggle to reject payment terms");
                }
                // The total is refreshed after every toggle, whichever way the box moved.
                shoppingCartPresenter.view.refreshTotal();
                return;
            default:
                ProductItem productItem = (ProductItem) this.target;
                ShopProduct product = productItem.shopProduct;
                // With no product set, the item's listener is not called.
                if (product != null) {
                    productItem.listener.onImageClick(view, product);
                    return;
                }
                new NullPointerException("Product can't be null.").getLocalizedMessage();
                return;
        }
    }
}
