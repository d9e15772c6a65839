/*
 * Mutable grouping of a shop product, a quantity and a shopping cart.
 */
package app.results;

import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.ui.shop.ShopProduct;

public final class CartItem {
    public int quantity;
    public ShopProduct product;
    public ShoppingCart cart;
}
