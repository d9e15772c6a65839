/*
 * Declares one inject method for ShoppingCartEmptyFragment; AppComponent.createSettingsInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.ShoppingCartEmptyFragment;

public interface ShoppingCartEmptyInjector {

    void inject(ShoppingCartEmptyFragment shoppingCartEmptyFragment);

}
