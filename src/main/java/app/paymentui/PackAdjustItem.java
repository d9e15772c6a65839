/*
 * Builds its minus, count and plus views in code and mirrors shopProduct.packQuantity in them.
 * setShopProduct must run before any click, since updateViews, maxPacks and changePacks read
 * shopProduct without a null check. Each click goes through changePacks, which refuses
 * out-of-range counts.
 */
package app.paymentui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

/**
 * Cart row under a product whose pack count can change: minus, the count, plus. The count stays
 * between 1 and the product's remaining packs (else its maximum quantity); each change updates the
 * cart and its totals.
 */
public final class PackAdjustItem extends LinearLayout {
    public final ShoppingCartFragment fragment;
    public final Button minusButton;
    public final Button plusButton;
    public final TextView countText;
    public ShopProduct shopProduct;

    public PackAdjustItem(Context context, ShoppingCartFragment fragment) {
        super(context);
        this.fragment = fragment;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        minusButton = new Button(context);
        minusButton.setText("-");
        countText = new TextView(context);
        countText.setPadding(24, 0, 24, 0);
        plusButton = new Button(context);
        plusButton.setText("+");
        addView(minusButton);
        addView(countText);
        addView(plusButton);
        minusButton.setOnClickListener(v -> changePacks(-1));
        plusButton.setOnClickListener(v -> changePacks(1));
    }

    public void setShopProduct(ShopProduct shopProduct) {
        this.shopProduct = shopProduct;
        updateViews();
    }

    public ShopProduct getShopProduct() {
        return shopProduct;
    }

    /**
     * Remaining packs win whenever present, even 0; otherwise a null or non-positive maximum
     * quantity means no upper bound. Example: remaining 3 caps the count at 3, while remaining
     * null with max 0 gives Integer.MAX_VALUE.
     */
    private int maxPacks() {
        Product product = shopProduct.product;
        if (product.getRemainingPacks() != null) {
            return product.getRemainingPacks();
        }
        Integer max = product.getMaxQuantity();
        return max != null && max > 0 ? max : Integer.MAX_VALUE;
    }

    private void updateViews() {
        countText.setText(String.valueOf(shopProduct.packQuantity));
        // The buttons mirror the bounds changePacks enforces: a count of 1 disables minus, and a
        // count equal to maxPacks disables plus.
        minusButton.setEnabled(shopProduct.packQuantity > 1);
        plusButton.setEnabled(shopProduct.packQuantity < maxPacks());
    }

    private void changePacks(int delta) {
        int quantity = shopProduct.packQuantity + delta;
        // With remaining packs 0 and a count of 1, both directions are refused: 0 is below 1, and
        // 2 is above 0.
        if (quantity < 1 || quantity > maxPacks()) {
            return;
        }
        shopProduct.packQuantity = quantity;
        updateViews();
        // Without a fragment only this row changes; the cart is not notified and totals are not
        // refreshed.
        if (fragment != null) {
            fragment.accountHolder.getShoppingCart().notifyProductUpdated(shopProduct);
            fragment.refreshTotals();
        }
    }
}
