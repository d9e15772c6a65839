/*
 * Declares one inject method for ProductDetailP4Fragment; AppComponent.createProductDetailInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment;

public interface AccountViewInjector {

    void inject(ProductDetailP4Fragment productDetailP4Fragment);

}
