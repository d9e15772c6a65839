/*
 * Declares one inject method for ShopActivity; AppComponent.createSideNavigationInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.ShopActivity;

public interface SideNavigationInjector {

    void inject(ShopActivity shopActivity);

}
