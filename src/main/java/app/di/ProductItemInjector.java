/*
 * Declares one inject method for ProductItem; AppComponent.createProductItemViewInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.ProductItem;

public interface ProductItemInjector {

    void inject(ProductItem productItem);

}
