/*
 * A Runnable that builds a CartItem from the given cart and product and posts it on the EventBus
 * of the UserSession that listens to the cart.
 */
package nz.co.alvorio.android.core;

import app.results.CartItem;

import nz.co.alvorio.android.ui.shop.ShopProduct;

public final class CartAddTask implements Runnable {

    public final ShoppingCart cart;
    public final int consumerId;
    public final ShopProduct product;

    public CartAddTask(ShoppingCart cart, int consumerId, ShopProduct product) {
        this.cart = cart;
        this.consumerId = consumerId;
        this.product = product;
    }

    @Override
    public final void run() {
        UserSession session = this.cart.listener;
        // UserSession.getShoppingCart makes that session the cart's listener; if the cart has no
        // listener, running the task posts nothing.
        if (session != null) {
            CartItem item = new CartItem();
            item.cart = this.cart;
            item.product = this.product;
            item.quantity = this.consumerId;
            session.services.post(item);
        }
    }
}
