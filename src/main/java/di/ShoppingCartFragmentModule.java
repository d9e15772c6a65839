/*
 * Carries the shopping cart fragment into its injector as a single final field, set once.
 */
package di;

import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

/**
 * Holds the ShoppingCartFragment for its injector.
 */
public final class ShoppingCartFragmentModule {
    public final ShoppingCartFragment fragment;

    public ShoppingCartFragmentModule(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }
}
