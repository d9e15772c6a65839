/*
 * Declares one inject method for ShopFragment; AppComponent.createShoppingCartDialogInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.ShopFragment;

public interface ShopFragmentInjector {

    void inject(ShopFragment shopFragment);

}
