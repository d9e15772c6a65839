/*
 * Declares one inject method for ShoppingCartFragment; AppComponent.createLicenceInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

public interface ShoppingCartFragmentInjector {

    void inject(ShoppingCartFragment shoppingCartFragment);

}
