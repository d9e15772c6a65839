/*
 * Declares one inject method for ShopDrawerFragment; AppComponent.createShopDrawerInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

public interface ShopDrawerFragmentInjector {

    void inject(ShopDrawerFragment shopFragment);

}
