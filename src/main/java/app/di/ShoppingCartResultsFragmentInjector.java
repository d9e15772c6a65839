/*
 * Declares one inject method for ShoppingCartResultsFragment; AppComponent.createPaymentsInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.shop.ShoppingCartResultsFragment;

public interface ShoppingCartResultsFragmentInjector {

    void inject(ShoppingCartResultsFragment shoppingCartResultsFragment);

}
